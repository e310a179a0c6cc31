/*
 * Checks whether the current time, taken in the reference time zone, falls within two minutes of a
 * given timestamp. It also defines the cache validation states.
 */
package pch.apps.pchslots.persistence.cache

import java.util.Calendar

import pch.apps.pchslots.utils.cons.TimeCons

import timber.log.Timber

object CacheUtils {

    /**
     * Returns true when the current time lies within two minutes before or after [time].
     */
    fun isWithinExpiryWindow(time : Long) : Boolean {
        val expirationCalendar = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        expirationCalendar.timeInMillis = time

        val currentCalendar = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        Timber.d("Current Calendar time: ${currentCalendar[Calendar.HOUR]} hr, ${currentCalendar[Calendar.MINUTE]}")
        // The expiry calendar is cloned so that both bounds come from the same instant and it
        // stays unchanged.
        var lowerCalendar = expirationCalendar.clone() as Calendar
        lowerCalendar.add(Calendar.MINUTE, -2)
        Timber.d("Lower Calendar time: ${lowerCalendar[Calendar.HOUR]} hr, ${lowerCalendar[Calendar.MINUTE]}")
        var higherCalendar = expirationCalendar.clone() as Calendar
        higherCalendar.add(Calendar.MINUTE, 2)
        Timber.d("Higher Calendar time: ${higherCalendar[Calendar.HOUR]} hr, ${higherCalendar[Calendar.MINUTE]}")
        // Calendar is Comparable, so this range check is inclusive at both ends. For example,
        // 12:00:00 gives a range of 11:58:00 to 12:02:00, so 12:02:30 falls outside.
        return currentCalendar in lowerCalendar .. higherCalendar
    }

    enum class CacheValidationType {
        VALID, INVALID, DISABLED, IGNORE
    }
}
