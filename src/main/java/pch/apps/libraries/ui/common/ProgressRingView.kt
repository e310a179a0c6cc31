package pch.apps.libraries.ui.common

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import pch.apps.libraries.ui.R

/**
 * A ring filled clockwise from the top in proportion to a progress of 0 to 100, over a faint full
 * ring. The ring is drawn double (a wide external stroke under a narrower internal one) or single.
 * Its size is a percentage of the largest ring that fits the view. Each get...Animator and
 * ...Animator returns a new animator that changes one of these looks; durations are in ms.
 */
class ProgressRingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val mContext: Context = context

    val ringStrokeWidthPx: Float = resources.getDimension(R.dimen.ui_progress_ring_stroke_width)
    val ringMarginPx: Int = resources.getDimensionPixelSize(R.dimen.ui_progress_ring_margin)
    val defaultStrokeWidth: Float = ringStrokeWidthPx
    val highlightStrokeWidth: Float = resources.getDimension(R.dimen.ui_progress_ring_highlight_stroke_width)

    var isDoubleStroke = true

    private val defaultInternalColor = ContextCompat.getColor(context, R.color.customer_progress_view_internal_stroke)
    private val defaultExternalColor = ContextCompat.getColor(context, R.color.customer_progress_view_external_stroke)

    var strokeColor = defaultInternalColor
        private set
    var internalStrokeColor = defaultInternalColor
        private set
    var externalStrokeColor = defaultExternalColor
        private set
    val highlightColor = ContextCompat.getColor(context, R.color.ui_progress_ring_highlight)

    val strokePaint = newStrokePaint(strokeColor)
    val internalStrokePaint = newStrokePaint(internalStrokeColor)
    val externalStrokePaint = newStrokePaint(externalStrokeColor)
    private val ringPaint = newStrokePaint(defaultInternalColor)

    /**
     * Alpha (0 to 255) of the progress strokes.
     */
    var progressAlpha = 255
        private set

    private var strokeWidth = defaultStrokeWidth
    private var progress = 0f
    private var progressSize = 100f
    private val arcBounds = RectF()

    init {
        setRingAlpha(RING_ALPHA)
    }

    fun setCurrentProgress(progress: Int) {
        this.progress = progress.toFloat()
        invalidate()
    }

    /**
     * Alpha (0 to 255) of the faint full ring under the progress.
     */
    fun setRingAlpha(alpha: Int) {
        ringPaint.alpha = alpha
        invalidate()
    }

    fun progressChangeAnimator(from: Int, to: Int, duration: Int): Animator {
        return ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
    }

    /**
     * Changes the ring's size, in percent of the largest ring that fits.
     */
    fun progressSizeChangeAnimator(fromSize: Int, toSize: Int, duration: Int): Animator {
        return ValueAnimator.ofFloat(fromSize.toFloat(), toSize.toFloat()).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                progressSize = it.animatedValue as Float
                invalidate()
            }
        }
    }

    /**
     * Changes the ring's size as progressSizeChangeAnimator does while its strokes go back from
     * their present colors to the default ones.
     */
    fun colorsChangeAnimator(fromSize: Int, toSize: Int, duration: Int): Animator {
        val evaluator = ArgbEvaluator()
        var startColors = IntArray(0)
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                if (startColors.isEmpty()) startColors = intArrayOf(strokeColor, internalStrokeColor, externalStrokeColor)
                val fraction = it.animatedFraction
                progressSize = fromSize + (toSize - fromSize) * fraction
                setStrokeColor(strokePaint, evaluator.evaluate(fraction, startColors[0], defaultInternalColor) as Int)
                setStrokeColor(internalStrokePaint, evaluator.evaluate(fraction, startColors[1], defaultInternalColor) as Int)
                setStrokeColor(externalStrokePaint, evaluator.evaluate(fraction, startColors[2], defaultExternalColor) as Int)
                invalidate()
            }
        }
    }

    fun getStrokeWidthAnimator(from: Float, to: Float, duration: Int): Animator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                strokeWidth = it.animatedValue as Float
                invalidate()
            }
        }
    }

    /**
     * Changes the color of one of the strokes: strokePaint, internalStrokePaint or
     * externalStrokePaint.
     */
    fun getColorAnimator(from: Int, to: Int, duration: Int, paint: Paint): Animator {
        return ValueAnimator.ofArgb(from, to).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                setStrokeColor(paint, it.animatedValue as Int)
                invalidate()
            }
        }
    }

    fun getAlphaAnimator(from: Int, to: Int, duration: Int): Animator {
        return ValueAnimator.ofInt(from, to).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                progressAlpha = it.animatedValue as Int
                for (paint in arrayOf(strokePaint, internalStrokePaint, externalStrokePaint)) {
                    paint.alpha = progressAlpha
                }
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val available = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (available <= 0) return
        // Room is kept for the widest (highlighted) stroke.
        val maxRadius = (available - highlightStrokeWidth) / 2f
        val radius = maxRadius * progressSize / 100f
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)

        ringPaint.strokeWidth = strokeWidth
        canvas.drawOval(arcBounds, ringPaint)

        val sweep = 360f * progress.coerceIn(0f, 100f) / 100f
        if (sweep <= 0f) return
        if (isDoubleStroke) {
            externalStrokePaint.strokeWidth = strokeWidth
            internalStrokePaint.strokeWidth = strokeWidth / 2f
            canvas.drawArc(arcBounds, -90f, sweep, false, externalStrokePaint)
            canvas.drawArc(arcBounds, -90f, sweep, false, internalStrokePaint)
        } else {
            strokePaint.strokeWidth = strokeWidth
            canvas.drawArc(arcBounds, -90f, sweep, false, strokePaint)
        }
    }

    private fun setStrokeColor(paint: Paint, color: Int) {
        paint.color = color
        paint.alpha = progressAlpha
        when (paint) {
            strokePaint -> strokeColor = color
            internalStrokePaint -> internalStrokeColor = color
            externalStrokePaint -> externalStrokeColor = color
        }
    }

    private fun newStrokePaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    companion object {
        private const val RING_ALPHA = 60
    }
}
