/*
 * Shows the tournament top scorers page of the bottom slider. The base class inflates the
 * scoreboard layout and play button, and init attaches a ScoresRVAdapter to its list. Callers fill
 * the rows through the exposed adapter.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import pch.apps.pchslots.R

internal class LeaderBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : BottomSliderContentView(context, attrs, defStyleAttr) {
    private val viewCache = HashMap<Int, View?>()
    /**
     * Assigned once in init after the layout exists, so the list shows this same adapter for the
     * view's whole life.
     */
    val adapter: ScoresRVAdapter

    override val layoutId: Int
        get() = R.layout.tournament_winners_scoreboard

    init {
        adapter = ScoresRVAdapter()
        val recyclerView = findCachedView(R.id.topScorersList) as RecyclerView
        recyclerView.adapter = adapter
    }

    override fun setActive(active: Boolean) {

    }

    internal fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
