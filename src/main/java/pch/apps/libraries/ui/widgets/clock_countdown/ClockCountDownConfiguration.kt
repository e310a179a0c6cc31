package pch.apps.libraries.ui.widgets.clock_countdown

/**
 * What a ClockCountdown counts: its length, who hears about it, and the remaining times (in ms) at
 * which the listener is told that the countdown passed them.
 */
interface ClockCountDownConfiguration {
    fun getCountdownTime(): Long
    fun getTimerListener(): ClockCountdown.OnClockTimerListener
    fun getTimes(): MutableList<Long>
}
