// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash reporting service SDK.
package com.google.firebase.crashlytics;

import timber.log.Timber;

/** Reports non-fatal exceptions; the stand-in writes them to the log instead of a server. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Timber.w(throwable, "Crashlytics stand-in: non-fatal exception recorded");
    }
}
