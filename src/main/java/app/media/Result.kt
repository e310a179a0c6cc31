/*
 * Represents an outcome as either a typed value or a failure that carries a message, a numeric
 * code and an optional cause.
 */
package app.media

import com.hyprmx.android.sdk.utility.HyprMXLog

sealed class Result<out T> {
    class Success<T>(val value: T) : Result<T>()
    class Failure(val message: String, val code: Int, val cause: Throwable?) : Result<Nothing>() {
        /**
         * Every Failure logs its code and message at debug level as soon as it is constructed.
         */
        init {
            HyprMXLog.d("Failure( code = $code, message = $message )")
        }
    }
}
