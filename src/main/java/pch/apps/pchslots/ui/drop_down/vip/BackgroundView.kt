/*
 * Inflates the VIP drop-down background and scales the centerPattern image so that its drawable's
 * intrinsic width matches the screen width.
 */
package pch.apps.pchslots.ui.drop_down.vip

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.android.synthetic.main.background_drop_down_status_vip.view.*

import pch.apps.pchslots.R

internal class BackgroundView(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet, 0) {

    init {
        View.inflate(context, R.layout.background_drop_down_status_vip, this)

        val centerPatternMatrix = centerPattern.imageMatrix
        var scale = centerPattern.drawable.intrinsicWidth.toFloat()
        // For example, a 360px drawable on a 1080px screen gives a scale of 3, applied to both
        // axes.
        scale = resources.displayMetrics.widthPixels / scale
        centerPatternMatrix.postScale(scale, scale)
        centerPattern.imageMatrix = centerPatternMatrix
    }
}
