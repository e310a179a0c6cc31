/*
 * A ScrollView that forwards every scroll-position change to each registered listener, in the
 * order they were added.
 */
package pch.apps.libraries.ui.drop_down

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

open class ObservableScrollView(context: Context, attributeSet: AttributeSet?) :
    ScrollView(context, attributeSet, 0) {

    /**
     * Listeners are never removed, and one that is added twice is called twice per change.
     */
    private val scrollListeners = ArrayList<OnScrollChangeListener>()

    fun addScrollListener(listener: OnScrollChangeListener) {
        scrollListeners.add(listener)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }


    /**
     * Runs after the base scroll bookkeeping, so listeners get the new position l, t and the old
     * one oldl, oldt.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListeners.isNotEmpty()) {
            for (myScrollListener in scrollListeners) {
                myScrollListener.onScrollChange(this, l, t, oldl, oldt)
            }
        }
    }

    interface OnScrollChangeListener{
        fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

}
