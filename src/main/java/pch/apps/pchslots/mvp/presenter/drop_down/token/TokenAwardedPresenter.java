package pch.apps.pchslots.mvp.presenter.drop_down.token;

import android.content.Context;

import pch.apps.libraries.ui.utils.ResourceHandler;
import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.mvp.view.drop_down.TokenAwardedView;

public interface  TokenAwardedPresenter extends Presenter<TokenAwardedView> {

    /**
     * Called with the coin rain's width in pixels; the caller passes its context and resource
     * handler.
     */
    void awardTokens(Context context, int coinRainWidth, ResourceHandler resourceHandler);
}
