/*
 * Tints an ImageView toward the flash color as time advances, using blendFlashColor and an
 * SRC_ATOP color filter.
 */
package pch.apps.libraries.ui.widgets.animations

import android.graphics.PorterDuff
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

class FlashToColorAnimation(private val view: ImageView, private val baseColor: Int, private val flashColor: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At time 0 there is no flash strength. At time 1 the strength reaches the blend's cap of
        // 0.6.
        val colorDelta = AnimationFactory.blendFlashColor(AnimationFactory, interpolatedTime, baseColor, flashColor)
        view.setColorFilter(colorDelta, PorterDuff.Mode.SRC_ATOP)
    }
}
