/*
 * Frame layout that places itself on a circle of radius around centerX and centerY, turned to face
 * along it. The caller sets those fields and maxProgress before any moves.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class ProgressIndicatorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    init {
        // Keeps rotated children from being cut off at the frame's edges.
        clipChildren = false
    }

    var maxProgress = 0
    var centerX: Float = 0f
    var centerY: Float = 0f
    var radius: Int = 0

    companion object {
        fun moveIndicator(view: ProgressIndicatorView, degrees: Float) {
            view.setIndicatorPositionAndRotation(degrees)
        }
    }

    // Places the indicator on the circle around the center, with 0 degrees at the top going clockwise
    private fun setIndicatorPositionAndRotation(degrees: Float) {
        val radians = (PI * degrees / 180f)
        val x = (sin(radians) * radius).toFloat()
        // Negating the cosine puts 0 degrees above the center. At 90 degrees x is radius and y is
        // about 0, so the view sits to the right of the center.
        val y = (cos(radians) * -radius).toFloat()
        // Subtracting half the width and height centers the view on the computed point, not its
        // top-left corner.
        this.x = centerX - width / 2 + x
        this.y = centerY - height / 2 + y
        rotation = degrees
    }
}
