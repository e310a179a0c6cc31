/*
 * Starts the tournament board's flip animations once the observed animation ends. The top-scores
 * box and both winners' flip views get the same start time, three seconds after the end, and 3000
 * as the second argument. Start, repeat and cancel do nothing; per Android's Animator contract a
 * cancelled animation still reaches onAnimationEnd.
 */
package pch.apps.pchslots.ui.common.left_slider

import android.animation.Animator

import java.util.Calendar

import pch.apps.libraries.slotcommons.component.DoubleScoreBoxView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.tournament_end.BoardView

class TournamentEndAnimationListener(private val gameInfoView: GameInfoView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val boardView = gameInfoView.findCachedViewById<BoardView>(R.id.boardView)

        val cal = Calendar.getInstance()
        // The start is the current time plus 3000 ms, shared by all three calls so they flip in
        // step.
        cal.timeInMillis = Calendar.getInstance().timeInMillis + 3000

        boardView.mTournamentTotalsPanel.findCachedView<DoubleScoreBoxView>(R.id.vTopScores)
            .startFlipAnimation(cal.time, 3000)

        val boardWinners = boardView.mSwipePanel.adapter.winnersView
        boardWinners.mYesterdayWinners.flipView?.startFlipping(cal.time, 3000)
        boardWinners.mYesterdayDrawingWinners.flipView?.startFlipping(cal.time, 3000)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
