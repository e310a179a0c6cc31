/*
 * When the animator ends, moves the panel's pager to the target page, which then fires the pager's
 * page change listener.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.animation.Animator

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

class SlideAnimationListener(val panel: SwipePanelView, val targetPage: Int) : SimpleEndAnimatorListener() {

    override fun onEnd(animation: Animator) {
        panel.findViewById<SwipeViewPager>(R.id.pager).setCurrentItem(targetPage)
    }

}
