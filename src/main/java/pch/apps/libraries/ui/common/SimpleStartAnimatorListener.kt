/*
 * Base AnimatorListener that leaves onAnimationStart to subclasses and detaches itself from the
 * animator when the animation ends or is cancelled.
 */
package pch.apps.libraries.ui.common

import android.animation.Animator
import androidx.annotation.CallSuper

abstract class SimpleStartAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        animation.removeListener(this)
    }

    @CallSuper
    override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
    }
}
