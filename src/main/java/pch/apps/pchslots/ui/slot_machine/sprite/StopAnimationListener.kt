/*
 * Ties a fade animator to a ReelBlurSprite: when the animator reports that it has started, the
 * sprite's mValueAnimator is cancelled, which halts its frames; the other callbacks leave the
 * sprite alone.
 */
package pch.apps.pchslots.ui.slot_machine.sprite

import android.animation.Animator

class StopAnimationListener(
    private val sprite: ReelBlurSprite,
    startDelay: Long,
    duration: Long
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
        //do nothing
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
        sprite.mValueAnimator?.cancel()
    }

}
