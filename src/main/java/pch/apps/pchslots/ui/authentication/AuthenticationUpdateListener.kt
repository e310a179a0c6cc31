/*
 * Moves one of the activity's two frames as a ValueAnimator runs: index 0 sets root's x and index
 * 1 sets rootClone's x to the animator's current Float, so both can slide together; any other
 * index throws IllegalStateException.
 */
package pch.apps.pchslots.ui.authentication

import android.animation.ValueAnimator
import android.widget.FrameLayout

import pch.apps.pchslots.R

internal class AuthenticationUpdateListener(private val index: Int,
                                            private val activity: AuthenticationActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (index) {
            0 -> {
                activity.findViewById<FrameLayout>(R.id.root).x = (valueAnimator.animatedValue as Float)
            }
            1 -> {
                activity.findViewById<FrameLayout>(R.id.rootClone).x = (valueAnimator.animatedValue as Float)
            }
            else -> {
                throw IllegalStateException()
            }
        }
    }
}
