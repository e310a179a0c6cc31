// Stand-in for SafeDK's com.safedk.android.utils.Logger (SafeDK is not served): the debug log that the
// SafeDK bridges and the SafeDK-instrumented app classes write to, here written to android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
