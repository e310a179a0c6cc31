/*
 * Grid layout manager for the tournament game tracker, built with the span count and orientation
 * passed in.
 */
package pch.apps.libraries.slotcommons.home

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class TournamentProgressLayoutManager(val progressView: TournamentProgressView, spacing: Int, context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) : androidx.recyclerview.widget.GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /**
     * Returning false keeps the tracker from scrolling vertically.
     */
    override fun canScrollVertically(): Boolean = false
}
