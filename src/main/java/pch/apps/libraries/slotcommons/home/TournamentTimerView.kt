package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pch.apps.libraries.slotcommons.R

class TournamentTimerView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.slots_home_page_tournament_timer, this)
    }

    /**
     * Called by the countdown configuration when the tournament timer reaches zero.
     */
    interface TimerObserver {
        fun onTimerFinished()
    }
}
