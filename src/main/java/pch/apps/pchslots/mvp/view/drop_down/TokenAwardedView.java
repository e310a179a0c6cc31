package pch.apps.pchslots.mvp.view.drop_down;

import pch.apps.pchslots.mvp.view.View;
import pch.apps.pchslots.ui.animation.CoinRainSprite;

public interface TokenAwardedView extends View {

    /**
     * Plays the coin-rain animation using the given colour and sprite.
     */
    void showCoinRain(String userFirstName, CoinRainSprite coinRainSprite);

    void open();

    void dismiss();

    /**
     * Shows or hides the progress while the award is prepared.
     */
    void setSoundEnabled(boolean isSoundEnabled);
}
