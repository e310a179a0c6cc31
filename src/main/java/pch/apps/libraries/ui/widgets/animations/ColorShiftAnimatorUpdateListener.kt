/*
 * On each animator frame, sets the view's background to the animated value, which must be an Int
 * color.
 */
package pch.apps.libraries.ui.widgets.animations

import android.animation.ValueAnimator
import android.view.View

class ColorShiftAnimatorUpdateListener(startTime: Long, duration: Long, private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.setBackgroundColor(animation.animatedValue as Int)
    }

}
