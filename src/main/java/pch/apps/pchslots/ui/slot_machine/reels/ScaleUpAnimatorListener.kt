/*
 * Detaches itself from the scale animator once the animation ends and clears any view animation on
 * the reel. The duration argument is not kept.
 */
package pch.apps.pchslots.ui.slot_machine.reels

import android.animation.Animator
import android.animation.ObjectAnimator

class ScaleUpAnimatorListener (private val objectAnimator: ObjectAnimator, private val reel: Reel, duration: Long) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        reel.clearAnimation()
        objectAnimator.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
