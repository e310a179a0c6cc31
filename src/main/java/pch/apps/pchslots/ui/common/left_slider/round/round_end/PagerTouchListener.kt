/*
 * On every touch, asks the parent not to intercept, then returns false so the pager still handles
 * the event itself.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.view.MotionEvent
import android.view.View

object PagerTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

}
