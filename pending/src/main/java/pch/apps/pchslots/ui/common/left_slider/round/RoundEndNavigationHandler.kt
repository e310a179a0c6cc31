package pch.apps.pchslots.ui.common.left_slider.round

import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

/**
 * Same as the pause handler, except the secondary action calls onRoundEndAction.
 */
class RoundEndNavigationHandler(val view: RoundInfoView) : NavigationHandler {

    override fun onPrimaryAction() {
        view.slideListener?.onPrimaryAction()
    }

    override fun onSecondaryAction() {
        view.slideListener?.onRoundEndAction()
    }

    override fun goBack() {
        view.slideListener?.goBack()
    }

}
