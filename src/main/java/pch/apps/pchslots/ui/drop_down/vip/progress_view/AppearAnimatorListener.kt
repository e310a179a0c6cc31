/*
 * Turns a progress value on a 0–100 scale into an angle and moves the progress indicator there as
 * soon as an animation starts.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.animation.Animator

class AppearAnimatorListener(private val indicatorView: ProgressIndicatorView, delayMs: Long, private val targetProgress: Float) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Scales percent to degrees, so a targetProgress of 25 places the indicator at 90 degrees.
        ProgressIndicatorView.moveIndicator(indicatorView, (targetProgress * 360) / 100)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
