package pch.apps.libraries.ui.widgets.clock_countdown

/**
 * Listener with empty callbacks, so a subclass overrides only what it needs.
 */
abstract class SimpleOnClockTimerListener : ClockCountdown.OnClockTimerListener {
    override fun onTimeReached(millisLeft: Long) {
    }

    override fun onCountdownFinished() {
    }
}
