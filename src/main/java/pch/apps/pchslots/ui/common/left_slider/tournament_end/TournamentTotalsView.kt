/*
 * Builds a side panel from the tournament totals layout, with clipping off so children may draw
 * outside it. Its tvHome text sends the user back through a NavigationHandler that is supplied
 * later with setNavigator. findCachedView keeps findViewById results by id.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler

class TournamentTotalsView constructor(
    context: Context,
    attributeSet: AttributeSet?
): RelativeLayout(context, attributeSet) {

    private var viewCache: HashMap<Int, View?>? = null

    private var navigator: NavigationHandler? = null

    init {
        RelativeLayout.inflate(context, R.layout.container_game_tournament_totals, this)
        clipChildren = false
        background = ContextCompat.getDrawable(context, R.drawable.side_panel_background)

        // Until setNavigator is called the navigator is null, so taps on tvHome do nothing.
        findViewById<TextView>(R.id.tvHome).setOnClickListener {
            navigator?.goBack()
        }
    }

    fun setNavigator(navigator: NavigationHandler) {
        this.navigator = navigator
    }

    /**
     * Works like the SwipePanelView cache: an id that finds no view is searched again on each
     * call.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(resId: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[resId]
        if (view == null) {
            view = findViewById(resId)
            cache[resId] = view
        }

        return view as T
    }
}
