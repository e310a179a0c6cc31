/*
 * Inflates the tournament timer layout and drives its ClockCountdown. initTimer starts it with a
 * TournamentTimerCountdownConfiguration built from the duration and observer, and stop halts it.
 * Each call looks the countdown up by id again.
 */
package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pch.apps.libraries.slotcommons.R
import pch.apps.libraries.ui.widgets.clock_countdown.ClockCountdown

class TournamentTimerView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.slots_home_page_tournament_timer, this)
    }

    /**
     * Counts down the given milliseconds; the observer hears when they are over.
     */
    fun initTimer(duration: Long, observer: TimerObserver?) {
        findViewById<ClockCountdown>(R.id.clockCountdown).start(TournamentTimerCountdownConfiguration(duration, observer))
    }

    fun stop() {
        findViewById<ClockCountdown>(R.id.clockCountdown).stop()
    }

    /**
     * Implemented by callers that need to act when the countdown ends.
     */
    interface TimerObserver {
        fun onTimerFinished()
    }
}
