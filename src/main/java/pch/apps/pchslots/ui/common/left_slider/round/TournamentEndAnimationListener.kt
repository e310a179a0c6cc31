/*
 * As soon as the animation it listens to starts, marks the given round as the first uncompleted
 * one on the view's game tracker.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import android.animation.Animator

import pch.apps.pchslots.R
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.ui.common.left_slider.round.game_tracker.GameTrackerView

class TournamentEndAnimationListener(val view: RoundInfoView, val round: Int) : SimpleStartAnimatorListener() {

    override fun onAnimationStart(animation: Animator) {
        view.findViewById<GameTrackerView>(R.id.gameTracker).setFirstUncompletedRound(round)
    }
}
