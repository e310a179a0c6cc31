/*
 * Gives an ImageView a short flash on touch: setupAnimations builds a flash-to and a flash-from
 * animation, and handleTouch plays the first on press and the second on release or cancel. The
 * flashing flag links the two, so each press starts at most one flash-to, and flash-from plays
 * only after a flash-to has started.
 */
package pch.apps.pchslots.utils

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import pch.apps.libraries.ui.widgets.animations.AnimationFactory

class FlashyHelper(view: ImageView, initialColor: Int = 0) {
    var flashToColorAnimation: Animation? = null
    var flashFromColorAnimation: Animation? = null
    var flashing = false

    /**
     * initialColor is a non-null Int, so its default 0 reaches setupAnimations as the color
     * instead of the white fallback.
     */
    init {
        setupAnimations(view, initialColor)
    }

    fun handleTouch(view: View, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Disabled views get no flash, and a repeated down while flashing doesn't restart
                // it.
                if (!flashing && view.isEnabled) {
                    flashing = true
                    view.startAnimation(flashToColorAnimation)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (flashing) {
                    flashing = false
                    view.startAnimation(flashFromColorAnimation)
                }
            }
        }
    }

    fun setupAnimations(view: ImageView, @ColorInt color: Int? = null) {
        // Clears the old animation's listener before replacing it, so an animation being dropped
        // no longer calls back.
        flashToColorAnimation?.setAnimationListener(null)
        flashToColorAnimation =
            AnimationFactory.flashToColorAnimation(view, Color.WHITE, color ?: Color.WHITE).apply {
                duration = 50L;interpolator = LinearInterpolator()
            }
        flashFromColorAnimation?.setAnimationListener(null)
        flashFromColorAnimation =
            AnimationFactory.flashFromColorAnimation(view, Color.WHITE, color ?: Color.WHITE).apply {
                duration = 50L; interpolator = LinearInterpolator()
                setAnimationListener(AnimationFactory.SimpleAnimationEndListener(view))
            }
    }
}
