/*
 * An Icon showing the rewards drawable at the icon height, with horizontal padding adjusted from
 * the image's measured size.
 */
package pch.apps.pchslots.ui.toolbar


import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.roundToInt

import pch.apps.pchslots.R

/**
 * Displays the rewards icon
 */
class RewardsIcon(context: Context, attrs: AttributeSet?) : Icon(context, attrs, 0) {

    override fun initContent() {
        // Fit this icon to the vertical bounds
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setImageResource(R.drawable.menu_rewards)

        // Measuring with unspecified specs gives the drawable's natural size; half of width minus
        // height comes off each side's padding, e.g. 120 by 80 gives 20 less on left and right, so
        // a wider image eats into the padding.
        image.measure(0, 0) // Perform once to get computed dimensions
        val rewardsSquareOffset = ((image.measuredWidth - image.measuredHeight) * 0.5f).roundToInt()
        setPadding(
            paddingLeft - rewardsSquareOffset,
            paddingTop,
            paddingRight - rewardsSquareOffset,
            paddingBottom
        )
    }

    override fun getCustomLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.xp_icon_size)
        )
    }
}
