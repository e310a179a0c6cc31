package pch.apps.libraries.ui.widgets.animations

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object AnimationFactory {
    /**
     * Blend two colors together based on the amount of a given flash color.
     *
     * @param progress how rich the flash color is versus base color
     * @param baseColor the base or start color
     * @param flashColor color to flash over the base color
     * @return blended color
     */
     fun blendFlashColor(factory: AnimationFactory, progress: Float, baseColor: Int, flashColor: Int): Int {
        val maxStrength = 0.6f
        val blendColor: Int
        val baseAlpha = progress * maxStrength
        if (flashColor == Color.TRANSPARENT) {
            blendColor = ColorUtils.setAlphaComponent(baseColor, (baseAlpha * 0xFF).roundToInt())
        } else {
            val color = ColorUtils.compositeColors(flashColor, baseColor)
            val r = ((Color.red(color) * (1 - baseAlpha) / 255 + baseAlpha) * 255).roundToInt()
            val g = ((Color.green(color) * (1 - baseAlpha) / 255 + baseAlpha) * 255).roundToInt()
            val b = ((Color.blue(color) * (1 - baseAlpha) / 255 + baseAlpha) * 255).roundToInt()
            blendColor = Color.argb(Color.alpha(flashColor), r, g, b)
        }
        return blendColor
    }

    /**
     * Create the scale animation to apply to a view when the view is in a pressed state.
     *
     * @param scaleFactor the scale factor to animate to
     * @return Animation to apply to a view
     */
    fun createPressAnimation(scaleFactor: Float): Animation {
        // Scales from 1 to scaleFactor about the view's centre.
        val anim = ScaleAnimation(
                1f,
                scaleFactor,
                1f,
                scaleFactor,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)

        anim.setDuration(50)
        anim.interpolator = AnticipateInterpolator()
        // Keeps the enlarged size after 50 ms until the release animation replaces it.
        anim.fillAfter = true

        return anim
    }
    /**
     * Create the action for the section of the ScaleIn for a view that is in a release state.
     * The Animation defaults to the interpolation of a BounceInterpolator.
     *
     * @param view the view to set the animation
     * @param toScaleFactor the scale factor to animate back from
     * @return Animation to apply to a view
     */
    fun createReleaseAnimation(view: View, toScaleFactor: Float): Animation {

        // Runs the reverse of the press animation, from toScaleFactor back to 1.
        val anim = ScaleAnimation(
                toScaleFactor,
                1f,
                toScaleFactor,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)

        anim.setDuration(50)

        // Bounce back to the original size.
        anim.interpolator = BounceInterpolator()

        // Listener is needed to clear animation and cause it revert back to its
        // original displayed state.
        anim.fillAfter = true
        anim.setAnimationListener(SimpleAnimationEndListener(view))


        return anim
    }

    /**
     * Tints the image from the base color to the flash color over the animation's duration.
     */
    fun flashToColorAnimation(view: ImageView, baseColor: Int, flashColor: Int): Animation {
        return FlashToColorAnimation(view, baseColor, flashColor)
    }

    /**
     * Tints the image from the flash color back to the base color.
     */
    fun flashFromColorAnimation(view: ImageView, baseColor: Int, flashColor: Int): Animation {
        return FlashFromColorAnimation(view, baseColor, flashColor)
    }

    class SimpleAnimationEndListener(private var view: View): Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            // Clearing at the end drops the fillAfter state so the view's own scale shows again.
            view.clearAnimation()
        }

    }
}
