/*
 * Loads logged exceptions from a JSON file in the app's private files directory, parses it into a
 * list with Gson, and drops expired entries from the front before returning the rest as an array.
 * A missing, unreadable or unparsable file, or one whose JSON is null, gives an empty array rather
 * than an error.
 */
package pch.apps.pchslots.persistence.dao.exception_logging

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import pch.apps.pchslots.utils.logging.exceptions.LoggedException
import timber.log.Timber

class ExceptionCacheImpl(
    val mApplication: Application,
    mGson: Gson
) :
    ExceptionCache {
    override fun readExceptions(): Array<LoggedException>? {
        val file = File(mApplication.filesDir, "LOGGED_EXCEPTIONS")
        var exceptions: MutableList<LoggedException>? = null

        if (!file.exists()) {
            Timber.d("LOGGED EXCEPTIONS >> File not found")
            exceptions = ArrayList()
        } else {
            try {
                val inputStream = mApplication.openFileInput("LOGGED_EXCEPTIONS")
                val stringBuffer = StringBuffer("")

                // Lines are joined without separators, which still gives valid JSON because
                // newlines there are only whitespace.
                inputStream.bufferedReader().forEachLine { stringBuffer.append(it) }
                val type = object : TypeToken<MutableList<LoggedException?>?>() {}.type
                exceptions = Gson().fromJson<MutableList<LoggedException>?>(stringBuffer.toString(), type) ?: ArrayList()
            } catch (e: Exception) {
                Log.e(
                    "ExceptionCacheImpl",
                    "LOGGED EXCEPTIONS >> Error parsing file: " + e.message
                )
                exceptions = ArrayList()
            }
        }

        // The loop stops at the first entry less than an hour old, so only a leading run of old
        // entries is removed; for example, ages of 2h, 30min and 3h leave the last two.
        var shouldBreak = true
        val iterator = exceptions?.iterator()
        val now = System.currentTimeMillis()

        if (iterator != null) {
            while (iterator.hasNext() && shouldBreak) {
                val loggedException = iterator.next()

                // 3600000 ms = one hour
                if (now - loggedException.millis > 3600000L) {
                    iterator.remove()
                } else {
                    shouldBreak = false
                }
            }
        }

        return exceptions?.toTypedArray()
    }
}
