/*
 * Makes its view visible as soon as an animation starts, so a view hidden beforehand appears from
 * the first frame.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.animation.Animator
import android.view.View

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

class TournamentStatusSlideInListener(private val view: View) : SimpleStartAnimatorListener() {

    override fun onAnimationStart(animator: Animator) {
        view.visibility = View.VISIBLE
    }
}
