/*
 * A single text-view digit that can slide sideways into its resting place. createSlideAnimation
 * records the view's current position as startPosition, then builds an animator that moves the
 * view from a given x back to that position and makes it visible once the slide starts.
 */
package pch.apps.pchslots.ui.toolbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

/**
 * Represents a single digit of the display
 */
class CounterCharacter(context: Context) : AppCompatTextView(context, null, 0) {

    /** The original (at rest) position of this char view.*/
    var startPosition: PointF? = null

    private fun getCurrentPosition(): PointF {
        return PointF(x, y)
    }

    fun createSlideAnimation(destinationX: Float, delay: Long, offset: Long, duration: Long): Animator {
        // Store the current position; the slide ends there
        startPosition = getCurrentPosition()
        return AnimatorSet().apply {
            // The slide runs from destinationX to the recorded x, so the character ends where it
            // stood when the animation was built; the two delays add, e.g. delay 100 and offset 50
            // start it after 150 ms.
            val animator = ObjectAnimator.ofFloat(this@CounterCharacter, View.X, destinationX, startPosition!!.x).apply {
                this.duration = duration
                this.interpolator = LinearInterpolator()
                startDelay = delay + offset
                addListener(object : SimpleStartAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        visibility = View.VISIBLE
                    }
                })
            }

            play(animator)
        }
    }
}
