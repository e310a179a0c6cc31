/*
 * Clips the children of a FrameLayout to a rounded rectangle whose corner radius and rounding mode
 * come from XML attributes. onSizeChanged rebuilds the clip path for each new size and enables
 * drawing. dispatchDraw then wraps the children's drawing in that clip. Because the path is only
 * rebuilt on a size change, the radius and mode are set in init before the first layout.
 */
package pch.apps.libraries.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import pch.apps.libraries.ui.R

/**
 * The [FrameLayout] which draw contents as rounded rectangle
 */
open class RoundedFrameLayout(
        context: Context, attrs: AttributeSet?
): FrameLayout(context, attrs, 0) {
    private val clipPath = Path()
    private var cornerRadius: Int = getContext().resources.getDimensionPixelSize(R.dimen.view_8dp)

    // 1 pushes the top edge of the clip out of view, 0 pushes the bottom edge out of view
    private var roundMode = 1

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Mode 1 starts the rect at -radius, so the top corners fall outside the view and only the
        // bottom ones appear rounded. Mode 0 extends the bottom by radius, so only the top ones
        // appear rounded. Any other mode rounds all four corners. Example: radius 8 and h 100 in
        // mode 1 give a rect from -8 to 100.
        val roundingTopFix = when (roundMode) {
            1 -> -cornerRadius.toFloat()
            else -> 0f
        }

        val roundingBottomFix = when (roundMode) {
            0 -> cornerRadius.toFloat()
            else -> 0f
        }

        clipPath.reset()
        val spaceRect = RectF(0f, roundingTopFix, w.toFloat(), h + roundingBottomFix)
        clipPath.addRoundRect(spaceRect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        clipPath.close()
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring to this checkpoint keeps the clip from affecting later drawing on
        // the same canvas.
        val checkPoint = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(checkPoint)
    }

    init {
        attrs?.let {
            val a = getContext().obtainStyledAttributes(it, R.styleable.UIRoundedFrameLayout,0,0)
            try {
                roundMode = a.getInt(R.styleable.UIRoundedFrameLayout_roundAttr, roundMode)
                cornerRadius = a.getDimensionPixelSize(R.styleable.UIRoundedFrameLayout_corner_radius, cornerRadius)
            } finally {
                a.recycle()
            }
        }
    }
}
