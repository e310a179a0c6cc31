/*
 * Builds a horizontal row of ball images with fixed-width spacers between them and marks at most
 * one ball as selected. setSize rebuilds the row and records only the ball images in views, so
 * setSelectedIndex counts balls, not spacers. Call setSize before setSelectedIndex, because
 * rebuilding resets every ball to not selected. Selecting changes both isSelected and the view id
 * of each ball.
 */
package pch.apps.libraries.slotcommons.home.hero

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R
import timber.log.Timber

/**
 * This UI component shows a row of Harvey balls, one of which can be marked as selected.
 */
class HarveyBalls : LinearLayout {
    /**
     * Holds only the ball ImageViews in order, so entry n is ball n.
     */
    private var views: MutableList<View>? = null

    constructor(context: Context, set: AttributeSet?) : super(context, set, 0) {
        orientation = HORIZONTAL
        views = ArrayList()
        // Gives the layout editor a sample row of four balls with the second one selected.
        if (isInEditMode) {
            setSize(4)
            setSelectedIndex(1)
        }
    }

    fun setSize(ballSize: Int) {
        // A negative size logs and leaves the current row as it is, while zero clears it.
        if (ballSize < 0) {
            Timber.d("The size can't be negative!")
            return
        }
        views?.clear()
        removeAllViews()
        for (n in 0 until ballSize) {
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.harvey_ball)
            val params = LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            val imageView = ImageView(context)
            imageView.layoutParams = params
            imageView.setImageDrawable(drawable)
            imageView.adjustViewBounds = true
            imageView.id = R.id.harveyBallNotSelected
            views?.add(imageView)
            addView(imageView)
            // Spacer between two balls
            if (n != ballSize - 1) {
                val dp10 = resources.getDimensionPixelOffset(R.dimen.view_10dp)
                val dotParams = LayoutParams(dp10, 0)
                val dot = View(context)
                dot.layoutParams = dotParams
                addView(dot)
            }
        }
    }

    /**
     * An index outside 0 until size leaves every ball unselected.
     */
    fun setSelectedIndex(index: Int) {
        views?.forEachIndexed { n, view ->
            if (n == index) {
                view.isSelected = true
                view.id = R.id.harveyBallSelected
            } else {
                view.isSelected = false
                view.id = R.id.harveyBallNotSelected
            }
        }
    }
}
