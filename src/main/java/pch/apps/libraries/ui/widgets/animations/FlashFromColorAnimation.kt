/*
 * Fades an ImageView's tint from the flash color back toward the base color. It passes the
 * reversed progress to blendFlashColor and applies the result as an SRC_ATOP filter.
 */
package pch.apps.libraries.ui.widgets.animations

import android.graphics.PorterDuff
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

class FlashFromColorAnimation(private val view: ImageView, private val baseColor: Int, private val flashColor: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Once the animation has ended, the last applied filter is left in place.
        if (!hasEnded()) {
            val colorDelta = AnimationFactory.blendFlashColor(AnimationFactory, 1 - interpolatedTime, baseColor, flashColor)
            view.setColorFilter(colorDelta, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
