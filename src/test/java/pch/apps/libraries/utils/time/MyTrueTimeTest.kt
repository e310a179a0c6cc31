package pch.apps.libraries.utils.time

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pch.apps.pchslots.utils.cons.TimeCons

/**
 * The game's day runs on the server's clock (TimeCons.REFERENCE_TIME_ZONE), whatever the device's
 * zone; the device here is put in Tokyo to show it.
 */
class MyTrueTimeTest {
    /**
     * Kept so tearDown can restore it; the Tokyo zone set for each test would otherwise leak into
     * later tests in the same JVM.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    @After
    fun tearDown() = TimeZone.setDefault(deviceZone)

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): MyTrueTime {
        val clock = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        // clear() zeroes the seconds and milliseconds, so each expected count is a whole number of
        // minutes.
        clock.clear()
        clock.set(year, month, day, hour, minute)
        val now = clock.time
        // Only currentTime is replaced; every count checked below derives from this fixed instant.
        return object : MyTrueTime() {
            override val currentTime: Date
                get() = now
        }
    }

    @Test
    fun countsToMidnightAndToAnHourOfTheServersDay() {
        val evening = at(2024, Calendar.JUNE, 3, 23, 30)
        assertEquals(TimeUnit.MINUTES.toMillis(30), evening.getRemainingTimeToHour(24))
        assertEquals(TimeUnit.MINUTES.toMillis(30), evening.getMillisUntilMidnight(24))
        assertEquals(TimeUnit.MINUTES.toMillis(30), evening.getTimeLeft(24))

        val morning = at(2024, Calendar.JUNE, 3, 10, 15)
        assertEquals(TimeUnit.MINUTES.toMillis(45), morning.getRemainingTimeToHour(11))
        // an hour already past today is tomorrow's
        assertEquals(TimeUnit.HOURS.toMillis(23) + TimeUnit.MINUTES.toMillis(45), morning.getRemainingTimeToHour(10))
        // exactly on the hour counts a whole day
        assertEquals(TimeUnit.HOURS.toMillis(24), at(2024, Calendar.JUNE, 3, 0, 0).getRemainingTimeToHour(24))
    }

    @Test
    fun daysThatChangeTheClockAreShorterOrLonger() {
        // the server's clocks go forward on 10 March 2024 (a 23-hour day) and back on 3 November
        assertEquals(TimeUnit.HOURS.toMillis(23), at(2024, Calendar.MARCH, 10, 0, 0).getRemainingTimeToHour(24))
        assertEquals(TimeUnit.HOURS.toMillis(25), at(2024, Calendar.NOVEMBER, 3, 0, 0).getRemainingTimeToHour(24))
    }
}
