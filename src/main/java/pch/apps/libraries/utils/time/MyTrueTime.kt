package pch.apps.libraries.utils.time

import java.util.Calendar
import java.util.Date

import pch.apps.pchslots.utils.cons.TimeCons

/**
 * The app's clock. The game's day follows the server's time zone (TimeCons.REFERENCE_TIME_ZONE):
 * its midnight ends the daily tournaments and its hours name the app ids, so every count here runs
 * to an hour of that zone's clock, whatever the device's zone.
 */
open class MyTrueTime {

    open val currentTime: Date
        get() = Date()

    /**
     * Milliseconds from now until the reference zone's clock next reads hour:00; 24 is the coming
     * midnight, and an hour already past today counts to tomorrow's.
     */
    fun getRemainingTimeToHour(hour: Int): Long {
        val now = currentTime
        val target = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        target.time = now
        target.set(Calendar.HOUR_OF_DAY, 0)
        target.set(Calendar.MINUTE, 0)
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        target.add(Calendar.DAY_OF_MONTH, hour / HOURS_PER_DAY)
        target.set(Calendar.HOUR_OF_DAY, hour % HOURS_PER_DAY)
        if (!target.time.after(now)) {
            target.add(Calendar.DAY_OF_MONTH, 1)
        }
        return target.timeInMillis - now.time
    }

    /**
     * Milliseconds left in the game's day, which ends at the given hour (24: midnight).
     */
    fun getMillisUntilMidnight(dayEndHour: Int): Long = getRemainingTimeToHour(dayEndHour)

    /**
     * Time left for today's play, which ends at the given hour (24: midnight), in milliseconds.
     */
    fun getTimeLeft(dayEndHour: Int): Long = getRemainingTimeToHour(dayEndHour)

    companion object {
        private const val HOURS_PER_DAY = 24
    }
}
