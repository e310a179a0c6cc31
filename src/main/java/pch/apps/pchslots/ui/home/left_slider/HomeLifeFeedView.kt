/*
 * Adapts the shared life feed view for the home screen. It hides the clock and progress containers
 * and shows at most three feed entries in fixed score items. The three items are looked up once in
 * init, and each call to initView binds them again from a LifeFeedManager.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.ui.common.LifeFeedView
import pch.apps.pchslots.ui.common.left_slider.LifeFeedScoreItem

class HomeLifeFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet): LifeFeedView(context, attrs) {
    private lateinit var lifeFeedScoreItem1: LifeFeedScoreItem
    private lateinit var lifeFeedScoreItem2: LifeFeedScoreItem
    private lateinit var lifeFeedScoreItem3: LifeFeedScoreItem
    private val viewCache = HashMap<Int, View?>()
    var columnCount: Int = 0

    init {
        // findViewById must find each item here; a missing view or one of another type makes the
        // cast throw during construction.
        this.lifeFeedScoreItem1 = findViewById(R.id.lifeFeedScoreItem1) as LifeFeedScoreItem
        this.lifeFeedScoreItem2 = findViewById(R.id.lifeFeedScoreItem2) as LifeFeedScoreItem
        this.lifeFeedScoreItem3 = findViewById(R.id.lifeFeedScoreItem3) as LifeFeedScoreItem
        // Read from an integer resource, so its value can differ by device configuration.
        this.columnCount = this.context.getResources().getInteger(R.integer.life_feed_columnCount)
        val clockLayout = findCachedView(R.id.clockContainer) as LinearLayout
        clockLayout.visibility = View.GONE
        val llProgressContainer = findCachedView(R.id.llProgressContainer) as LinearLayout
        llProgressContainer.visibility = View.GONE
    }

    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        // A stored null still counts as a miss, so an id absent from the layout is looked up again
        // on each call.
        if(view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Shows the first events of the life feed in the three score items; missing ones are hidden.
     */
    fun initView(lifeFeedManager: LifeFeedManager) {
        // A null feed is treated as empty. getOrNull then yields null for every index past the
        // end, so with two entries the third item is bound to null.
        val entries = lifeFeedManager.lifeFeed ?: emptyList()
        lifeFeedScoreItem1.bind(entries.getOrNull(0))
        lifeFeedScoreItem2.bind(entries.getOrNull(1))
        lifeFeedScoreItem3.bind(entries.getOrNull(2))
    }
}
