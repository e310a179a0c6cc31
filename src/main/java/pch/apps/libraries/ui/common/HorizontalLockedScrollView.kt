/*
 * A HorizontalScrollView that ignores touch input and hides its scroll bars, so touch gestures
 * never scroll it.
 */
package pch.apps.libraries.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * Horizontal { Scroll View } which does not scroll.
 */
open class HorizontalLockedScrollView(context: Context?, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false here and in onTouchEvent means touches are neither intercepted from children
     * nor consumed by this view.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
    }
}
