/*
 * When the slide animator ends, tells the tournament status page that the slide has finished and
 * turns on swiping, which starts off disabled.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.animation.Animator

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

class SlideEndListener(val panel: SwipePanelView) : SimpleEndAnimatorListener() {

    override fun onEnd(animation: Animator) {
        panel.pagerAdapter.tournamentStatusView.onSlideFinished()
        panel.findViewById<SwipeViewPager>(R.id.pager).swipeEnabled = true
    }

}
