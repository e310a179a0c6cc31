package pch.apps.pchslots.ui.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * Contract for views whose background switches between onColor and offColor.
 */
interface BackgroundColorToggler {
    fun flash(delay: Long, duration: Long)
    {
        // The background goes to the target color and back, so currentColor stays as it is.
        val animator = ValueAnimator.ofArgb(currentColor, targetColor, currentColor)
        animator.startDelay = delay
        animator.duration = duration
        animator.addUpdateListener { animatedView.setBackgroundColor(it.animatedValue as Int) }
        animator.start()
    }

    /**
     * Animates the background from currentColor to targetColor, and records the new color when
     * the animation ends.
     */
    fun toggleBackgroundColor(startDelay: Long, duration: Long) {
        val newColor = targetColor
        val animator = ValueAnimator.ofArgb(currentColor, newColor)
        animator.startDelay = startDelay
        animator.duration = duration
        animator.addUpdateListener { animatedView.setBackgroundColor(it.animatedValue as Int) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                currentColor = newColor
                animation.removeAllListeners()
            }
        })
        animator.start()
    }

    val animatedView: View

    val onColor: Int

    val offColor: Int

    /**
     * Updated when a toggle animation ends, so it can lag the drawn color mid-animation.
     */
    var currentColor: Int

    /** Whether the background color is currently set to the ON color */
    fun getIsToggledOn(): Boolean

    /** The color that will be set next time by the toggler */
    val targetColor: Int
}
