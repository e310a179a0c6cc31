package pch.apps.libraries.ui.widgets.clock_countdown

/**
 * A configuration without intermediate times; subclasses give the length and the listener.
 */
abstract class SimpleClockCountdownConfiguration : ClockCountDownConfiguration {
    override fun getTimes(): MutableList<Long> {
        return arrayListOf()
    }
}
