package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import pch.apps.libraries.slotcommons.R
import pch.apps.libraries.slotcommons.home.game_progress.GameProgressRVAdapter

class TournamentProgressView(context: Context, attrs : AttributeSet?) : RelativeLayout(context, attrs) {

    var progress = 0
    var adapter : GameProgressRVAdapter? = null

    /**
     * The layout is inflated first, so the title lookup below finds its view.
     */
    init {
        RelativeLayout.inflate(context, R.layout.slots_home_page_tournament_progress, this)

        val title = findViewById<TextView>(R.id.slotsHomeGameProgressTitle)
        // Drops the font's extra top and bottom padding around the title text.
        title.includeFontPadding = false
    }

}
