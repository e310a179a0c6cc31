/*
 * When a token earned animation ends, marks the given round as the first uncompleted one on the
 * view's game tracker. Start and cancel do nothing, so a cancelled animation leaves the tracker as
 * it was.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import pch.apps.libraries.slotcommons.component.TokenEarnedAnimationListener
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.round.game_tracker.GameTrackerView

class RoundEndEntriesAnimationListener(val view: RoundInfoView, val round: Int) : TokenEarnedAnimationListener {

    override fun onEarnedAnimationEnd() {
        view.findViewById<GameTrackerView>(R.id.gameTracker).setFirstUncompletedRound(round)
    }

    override fun onEarnedAnimationStart() {
    }

    override fun onEarnedAnimationCancel() {
    }
}
