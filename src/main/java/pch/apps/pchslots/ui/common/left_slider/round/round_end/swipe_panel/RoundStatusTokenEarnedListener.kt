/*
 * Wraps a TokenEarnedAnimationListener. Each drop, scrape and smash event first plays its own clip
 * through the RoundStatusView and then goes to the wrapped listener, if one was given.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import pch.apps.libraries.slotcommons.component.TokenEarnedAnimationListener

class RoundStatusTokenEarnedListener(
        private val roundStatusView: RoundStatusView,
        private val listener: TokenEarnedAnimationListener?) : TokenEarnedAnimationListener {

    override fun onDrop() {
        RoundStatusView.playTokenEarnedSound(roundStatusView, 2131689514)
        listener?.onDrop()
    }
    override fun onScrape() {
        RoundStatusView.playTokenEarnedSound(roundStatusView, 2131689513)
        listener?.onScrape()
    }
    override fun onSmash() {
        RoundStatusView.playTokenEarnedSound(roundStatusView, 2131689515)
        listener?.onSmash()
    }
}
