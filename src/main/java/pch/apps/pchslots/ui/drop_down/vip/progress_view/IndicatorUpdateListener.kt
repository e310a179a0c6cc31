/*
 * Maps each animated value of a ValueAnimator onto the indicator's circle.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.animation.ValueAnimator

class IndicatorUpdateListener(private val indicatorView: ProgressIndicatorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // With maxProgress 100, an animated value of 50 gives 18000 / 100 = 180 degrees, which is
        // the bottom of the circle.
        val degrees = (valueAnimator.animatedValue as Float) * (360)
        ProgressIndicatorView.moveIndicator(indicatorView, degrees / indicatorView.maxProgress)
    }
}
