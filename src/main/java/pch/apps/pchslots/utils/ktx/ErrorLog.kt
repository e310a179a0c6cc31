package pch.apps.pchslots.utils.ktx

import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import retrofit2.Response
import timber.log.Timber

/**
 * Logging of parse failures, and the text of failed server responses.
 */
object ErrorLog {

    /**
     * The error goes to Timber only, so it is dropped unless a tree is planted; appPref is not
     * read.
     */
    @JvmStatic
    fun logError(@Suppress("UNUSED_PARAMETER") appPref: AppPref, message: String, throwable: Throwable) {
        Timber.e(throwable, message)
    }

    /**
     * The error body of a failed response as text, or an empty string when it has none.
     */
    @JvmStatic
    fun readErrorBody(response: Response<*>): String = response.errorBody()?.string() ?: ""
}
