/*
 * Date helpers. parseDate reads timestamps that carry a numeric zone offset and returns null when
 * parsing fails. formatDate renders a date in the US locale. The two today methods build Calendars
 * for a given time of the current day in TimeCons.REFERENCE_TIME_ZONE.
 */
package pch.apps.pchslots.utils

import pch.apps.pchslots.utils.cons.TimeCons
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    fun parseDate(dateS:String):Date?{

        return try {

            // The Z pattern expects a numeric offset such as -0500; text that does not match
            // throws ParseException and gives null.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            sdf.timeZone = TimeZone.getDefault()
            sdf.parse(dateS)

        }catch (e:ParseException){
            Timber.e("There was an error while parsing the date!")
            null
        }
    }

    fun formatDate( date: Date, format:String):String{

        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        val formatter = SimpleDateFormat(format, Locale.US)

         return formatter.format(date)
    }

     fun todayAtHourMinute(hour:Int,minute:Int): Calendar {
        val startTimeCalendar = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        // The date is today's date in the reference zone, not the device zone. This set leaves
        // seconds and milliseconds at their current values.
        startTimeCalendar.set(
                startTimeCalendar.get(Calendar.YEAR),
                startTimeCalendar.get(Calendar.MONTH),
                startTimeCalendar.get(Calendar.DAY_OF_MONTH),
                hour,
               minute
        )
        return startTimeCalendar
    }

     fun todayAtHourMinuteSecond(hour:Int,minute:Int,second:Int): Calendar {
        val startTimeCalendar = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        startTimeCalendar.set(
                startTimeCalendar.get(Calendar.YEAR),
                startTimeCalendar.get(Calendar.MONTH),
                startTimeCalendar.get(Calendar.DAY_OF_MONTH),
                hour,
                minute,
                second
        )
        // Zeroing milliseconds puts the result exactly on the given second, unlike
        // todayAtHourMinute.
        startTimeCalendar.set(
                Calendar.MILLISECOND,0
        )

        return startTimeCalendar
    }
}
