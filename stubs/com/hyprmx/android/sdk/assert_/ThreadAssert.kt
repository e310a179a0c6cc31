// Stand-in for the HyprMX SDK's ThreadAssert (HyprMX is not served): the SDK's code asserts with it that
// it runs on the main thread; a call from another thread is logged as an error.
package com.hyprmx.android.sdk.assert_

import android.os.Looper
import com.hyprmx.android.sdk.utility.HyprMXLog

class ThreadAssert {
    fun runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HyprMXLog.e("Expected the main thread, ran on ${Thread.currentThread().name}")
        }
    }
}
