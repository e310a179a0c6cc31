package pch.apps.libraries.ui.widgets.animations

import android.animation.AnimatorSet

/**
 * Empty animator sets, ready for the animators a caller plays in them.
 */
object Animators {

    /**
     * The duration is handed on to every animator the set plays.
     */
    @JvmStatic
    fun createAnimatorSet(duration: Long): AnimatorSet = AnimatorSet().setDuration(duration)

    @JvmStatic
    fun delayedAnimatorSet(startDelay: Long): AnimatorSet = AnimatorSet().apply { this.startDelay = startDelay }
}
