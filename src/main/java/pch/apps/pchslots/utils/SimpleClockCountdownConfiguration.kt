/*
 * Base for clock countdown configurations that returns a new, empty, mutable list of times on each
 * call.
 */
package pch.apps.pchslots.utils

import pch.apps.libraries.ui.widgets.clock_countdown.ClockCountDownConfiguration

abstract class SimpleClockCountdownConfiguration: ClockCountDownConfiguration {
    override fun getTimes(): MutableList<Long> {
        return arrayListOf()
    }

}
