/*
 * Listener for the slide-in of the next button on the tournament page. It makes the button visible
 * as the slide starts, after onSlideFinished has hidden it.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.view.View

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

class TournamentStatusKeepPlayingListener(private val tournamentStatusView: TournamentStatusView) : SlideButtonView.SlideAnimatorListener {

    override fun onStart() {
        (tournamentStatusView.findChildView(R.id.btnNext) as SlideButtonView).visibility = View.VISIBLE
    }
}
