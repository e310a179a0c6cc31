/*
 * Shows the all-time page of the bottom slider. The base class inflates the all-time totals layout
 * and wires its play button, then this class attaches a ScoresRVAdapter to the list. setScore
 * fills the heading, and views are looked up once by id and kept in a map.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import pch.apps.pchslots.R

internal class AllTimeTotalsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : BottomSliderContentView(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so the map already exists when init calls findCachedView;
     * property initializers and init blocks run in source order.
     */
    private val viewCache = HashMap<Int, View?>()
    var adapter: ScoresRVAdapter? = null

    /**
     * A plain getter rather than a stored value, because the base class reads it from its own init
     * block before this class's fields are set.
     */
    override val layoutId: Int
        get() = R.layout.all_time_totals_right_content

    init {
        adapter = ScoresRVAdapter()
        val recyclerView = findCachedView(R.id.rvTopList) as RecyclerView
        recyclerView.setAdapter(adapter)
    }

    override fun setActive(active: Boolean) {

    }

    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        // A stored null still counts as a miss, so an id absent from the layout is searched again
        // on every call.
        if(view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * The user's all-time high score, in the heading of the page.
     */
    fun setScore(score: String) {
        (findCachedView(R.id.all_time_totals_right_content_heading) as TextView).text =
                resources.getString(R.string.stats_all_time_heading, score)
    }
}
