/*
 * Checks that ExceptionCacheImpl, reading a Gson-written list from LOGGED_EXCEPTIONS in the app's
 * files directory, returns only the entries logged within the last hour.
 */
package pch.apps.pchslots.persistence.dao.exception_logging

import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pch.apps.pchslots.utils.logging.exceptions.LoggedException

/**
 * The logged exceptions (config launcher) keep those of the last hour.
 */
@RunWith(RobolectricTestRunner::class)
class ExceptionCacheImplTest {
    @Test
    fun onlyExceptionsOfTheLastHourAreRead() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // Both entries are timed from one clock reading: 7200000 ms is two hours back, so it is
        // past the hour, while 1000 ms is one second back, well inside it.
        File(app.filesDir, "LOGGED_EXCEPTIONS").writeText(Gson().toJson(listOf(
                LoggedException(now - 7200000L, "old"), LoggedException(now - 1000L, "new"))))
        val read = ExceptionCacheImpl(app, Gson()).readExceptions()!!
        assertEquals(listOf("new"), read.map { it.exception })
    }
}
