/*
 * Passes navigation from the round end and tournament status pages on to the view's slide
 * listener, with play again going to onPlayAgain rather than onContinue.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

class RoundEndNavigationHandler(val view: RoundInfoView) : NavigationHandler {

    override fun onHome() {
        view.slideListener?.onHome()
    }

    override fun onPlayAgain() {
        view.slideListener?.onPlayAgain()
    }

    override fun goBack() {
        view.slideListener?.goBack()
    }

}
