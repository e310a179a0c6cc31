package pch.apps.pchslots.mvp.presenter.splash

import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.mvp.view.splash.SplashView

interface SplashPresenter : RX2Presenter<SplashView> {

    /**
     * Shows the given text on the splash view.
     */
    fun showSplashMessage(message : String)

}
