package pch.apps.libraries.slotcommons.component.token_earner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R

/**
 * A rounded bar filled in proportion to the tokens collected out of maxValue. The bar's bounds and
 * its fill are worked out on layout; clearing boundsCalculated or progressCalculated and asking
 * for a layout makes them be worked out again.
 */
class TokenEarnerStatusBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var maxValue = 0
    var progressCalculated = false
    var boundsCalculated = false

    private var value = 0
    private val trackRect = RectF()
    private val fillRect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.slots_component_token_earner_track)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ui_orange_peel)
    }

    fun updateProgress(value: Int) {
        this.value = value
        progressCalculated = false
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed || !boundsCalculated) {
            trackRect.set(
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
            )
            boundsCalculated = width > 0
            progressCalculated = false
        }
        if (!progressCalculated && boundsCalculated) {
            // Over the max the bar stays full.
            val ratio = if (maxValue > 0) (value.toFloat() / maxValue).coerceIn(0f, 1f) else 0f
            fillRect.set(trackRect.left, trackRect.top, trackRect.left + trackRect.width() * ratio, trackRect.bottom)
            progressCalculated = true
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = trackRect.height() / 2
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        if (fillRect.width() > 0) canvas.drawRoundRect(fillRect, radius, radius, fillPaint)
    }
}
