package pch.apps.pchslots.mvp.view.splash

import pch.apps.pchslots.mvp.view.View

/**
 * Splash contract: a progress flag, a numeric preload progress, an error dialog, and the move to
 * the next screen.
 */
interface SplashView : View {
    fun showProgress(show: Boolean)
    fun updatePreLoadProgress(progress: Int)
    fun showErrorDialog()
    fun openNextScreen()
}
