// Stand-in for the HyprMX SDK's log (com.hyprmx.android.sdk.utility.HyprMXLog; HyprMX is not served):
// the SDK's own code under app/ writes its debug and error lines here; they go to android.util.Log.
package com.hyprmx.android.sdk.utility

import android.util.Log

object HyprMXLog {
    private const val TAG = "HyprMX"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun e(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
