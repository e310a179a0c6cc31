/*
 * Forwards navigation actions to a SlideLeftViewInterface; play again is routed to its onContinue,
 * not onPlayAgain.
 */
package pch.apps.pchslots.ui.common.left_slider

class SlideLeftNavigationHandler(private val slideLeftView: SlideLeftViewInterface) : NavigationHandler {

    override fun onHome() {
        slideLeftView.onHome()
    }

    override fun onPlayAgain() {
        slideLeftView.onContinue()
    }

    override fun goBack() {
        slideLeftView.goBack()
    }
}
