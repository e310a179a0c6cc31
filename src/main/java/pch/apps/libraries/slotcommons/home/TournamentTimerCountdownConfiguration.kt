/*
 * Gives ClockCountdown a fixed countdown time and a listener that reports only the finish to the
 * optional TimerObserver. Other timer events keep SimpleOnClockTimerListener's handling.
 */
package pch.apps.libraries.slotcommons.home

import pch.apps.libraries.ui.widgets.clock_countdown.ClockCountdown
import pch.apps.libraries.ui.widgets.clock_countdown.SimpleClockCountdownConfiguration
import pch.apps.libraries.ui.widgets.clock_countdown.SimpleOnClockTimerListener

class TournamentTimerCountdownConfiguration(private val duration: Long,
                                            private val observer: TournamentTimerView.TimerObserver?)
    : SimpleClockCountdownConfiguration() {

    override fun getCountdownTime(): Long {
        return duration
    }

    override fun getTimerListener(): ClockCountdown.OnClockTimerListener {
        return object : SimpleOnClockTimerListener() {

            /**
             * With a null observer the finish does nothing.
             */
            override fun onCountdownFinished() {
                observer?.onTimerFinished()
            }
        }
    }
}
