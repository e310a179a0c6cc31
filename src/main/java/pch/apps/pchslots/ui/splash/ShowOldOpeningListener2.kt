/*
 * Listener for the whole opening sequence: when it ends, the view's current controller, if any,
 * hears that the opening finished. Android also calls onAnimationEnd after a cancel, so cancelling
 * notifies too.
 */
package pch.apps.pchslots.ui.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class ShowOldOpeningListener2(private val view: OldSplashView, in1: ObjectAnimator, in2: ObjectAnimator, in3: ObjectAnimator, in4 : AnimatorSet): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        view.splashController?.onOpeningFinished()
    }

    override fun onAnimationCancel(animator: Animator) {

    }
}
