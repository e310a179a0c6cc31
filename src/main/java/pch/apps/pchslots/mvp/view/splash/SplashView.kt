package pch.apps.pchslots.mvp.view.splash

import pch.apps.pchslots.mvp.view.View

/**
 * Splash contract: the end of loading (showLogo), the start-up result with whether a session is
 * active (setLoadingVisible), a blocking notice for a message code (setProgress), and the move to
 * the next screen.
 */
interface SplashView : View {
    fun setLoadingVisible(visible: Boolean)
    fun setProgress(progress: Int)
    fun showLogo()
    fun navigateNext()
}
