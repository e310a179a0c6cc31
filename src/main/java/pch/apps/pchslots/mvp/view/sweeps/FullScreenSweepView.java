package pch.apps.pchslots.mvp.view.sweeps;

import pch.apps.pchslots.mvp.view.View;

public interface FullScreenSweepView extends View {
    /**
     * Shows the coins information together with a message.
     */
    void showMessage(String coinsInformation, String message);
}
