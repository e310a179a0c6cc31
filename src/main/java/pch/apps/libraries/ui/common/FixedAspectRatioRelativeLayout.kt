/*
 * Measures a RelativeLayout so that its size keeps a width-to-height ratio read from XML
 * attributes, defaulting to 4:3. The ratio is read once at construction. onMeasure derives the
 * height from the available width and shrinks both sides when that height would exceed a bounded
 * height spec. It then passes exact specs to the parent measurement.
 */
package pch.apps.libraries.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import pch.apps.libraries.ui.R

/**
 * A [RelativeLayout] that forces the aspect ratio of itself and its content.
 */
class FixedAspectRatioRelativeLayout(context: Context, attrs: AttributeSet?): RelativeLayout(context, attrs, 0) {
    private var aspectRatioWidth: Int = 4
    private var aspectRatioHeight: Int = 3

    init {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.FixedAspectRatioRelativeLayout, 0, 0)
            try {
                aspectRatioWidth = a.getInt(R.styleable.FixedAspectRatioRelativeLayout_aspectRatioWidth, aspectRatioWidth)
                aspectRatioHeight = a.getInt(R.styleable.FixedAspectRatioRelativeLayout_aspectRatioHeight, aspectRatioHeight)
            } finally {
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = width * aspectRatioHeight / aspectRatioWidth

        // Example with 4:3: width 400 gives height 300; if the height spec allows only 240, height
        // becomes 240 and width 240*4/3 = 320. An UNSPECIFIED height mode skips this shrink, and
        // integer division rounds both results down.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED &&
                height > View.MeasureSpec.getSize(heightMeasureSpec)) {
            height = View.MeasureSpec.getSize(heightMeasureSpec)
            width = height * aspectRatioWidth / aspectRatioHeight
        }

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }
}
