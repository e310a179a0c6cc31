/*
 * Makes the given view visible when the observed animation starts, so it is on screen while it
 * slides in.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.animation.Animator
import android.view.View

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

class SlideInAnimatorListener(private val view: View): SimpleStartAnimatorListener() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
