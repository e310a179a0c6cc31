/*
 * Adapts a fixed countdown length and a timer listener into the configuration the clock countdown
 * widget expects; both getters return the constructor values unchanged.
 */
package pch.apps.pchslots.ui.common.left_slider

import pch.apps.libraries.ui.widgets.clock_countdown.ClockCountdown
import pch.apps.libraries.ui.widgets.clock_countdown.SimpleOnClockTimerListener
import pch.apps.pchslots.utils.SimpleClockCountdownConfiguration

class ClockCountdownConfiguration(private val countdownValue: Long, private val listener: SimpleOnClockTimerListener) : SimpleClockCountdownConfiguration() {

    override fun getCountdownTime(): Long {
        return countdownValue
    }

    override fun getTimerListener(): ClockCountdown.OnClockTimerListener {
        return listener
    }
}
