package pch.apps.pchslots.utils.cons

import java.util.TimeZone

object TimeCons {
    /**
     * The server's time zone: app ids (-YYYYMMDDHH), midnight refreshes and cache expiries follow
     * its clock.
     */
    @JvmField
    val REFERENCE_TIME_ZONE: TimeZone = TimeZone.getTimeZone("America/New_York")
}
