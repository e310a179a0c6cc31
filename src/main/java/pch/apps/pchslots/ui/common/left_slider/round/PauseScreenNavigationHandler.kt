/*
 * Passes the pause screen's navigation on to the view's slide listener, with play again going to
 * onContinue; nothing happens while no listener is set.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

class PauseScreenNavigationHandler(val view: RoundInfoView) : NavigationHandler {

    override fun onHome() {
        view.slideListener?.onHome()
    }

    override fun onPlayAgain() {
        view.slideListener?.onContinue()
    }

    override fun goBack() {
        view.slideListener?.goBack()
    }

}
