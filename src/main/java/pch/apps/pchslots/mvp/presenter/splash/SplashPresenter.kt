package pch.apps.pchslots.mvp.presenter.splash

import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.mvp.view.splash.SplashView

interface SplashPresenter : RX2Presenter<SplashView> {

    /**
     * Runs the start-up work with the given WebView user agent and reports the result to the view.
     */
    fun showSplashMessage(message : String)

}
