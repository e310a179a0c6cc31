package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * Shows one tile per round across appWidth pixels; the tiles before currentRoundNumber
     * (zero-based) are the rounds played, and the prize marker shows on the first tile while it is
     * the current one, when the tournament is over and it is a multi-match tournament.
     */
    fun initializeView(totalRounds: Int, currentRoundNumber: Int, tournamentFinished: Boolean, isMultiMatch: Boolean, appWidth: Int) {
        progress = currentRoundNumber
        val tracker = findViewById<RecyclerView>(R.id.gameTracker)
        val progressAdapter = GameProgressRVAdapter(totalRounds, currentRoundNumber, tournamentFinished, isMultiMatch, appWidth)
        adapter = progressAdapter
        tracker.layoutManager = TournamentProgressLayoutManager(this, 0, context, totalRounds.coerceAtLeast(1), RecyclerView.VERTICAL, false)
        tracker.adapter = progressAdapter
        tracker.viewTreeObserver.addOnGlobalLayoutListener(TournamentProgressGameTrackerListener(this))
    }

    /**
     * Moves the title from above the game tracker to below it.
     */
    fun placeStatusBelowGameTracker() {
        val title = findViewById<TextView>(R.id.slotsHomeGameProgressTitle)
        val tracker = findViewById<RecyclerView>(R.id.gameTracker)
        (tracker.layoutParams as LayoutParams).apply {
            removeRule(BELOW)
            addRule(ALIGN_PARENT_TOP)
            tracker.layoutParams = this
        }
        (title.layoutParams as LayoutParams).apply {
            removeRule(ALIGN_PARENT_TOP)
            addRule(BELOW, R.id.gameTracker)
            title.layoutParams = this
        }
    }

}
