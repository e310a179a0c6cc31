// Stand-in for Ogury's com.ogury.analytics.AlarmSettings (Ogury's SDK is not served): the settings that
// Ogury's AlarmTask reads and writes, kept in the app's private preferences. The interval is in seconds;
// getDelay() gives it in milliseconds.
package com.ogury.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class AlarmSettings {
    private static final String PREFERENCES = "ogury_analytics_alarm";
    private static final String INTERVAL = "interval";
    private static final long DEFAULT_INTERVAL = 60;
    private static AlarmSettings instance;

    public final Context context;
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private long interval = DEFAULT_INTERVAL;

    private AlarmSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized AlarmSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public SharedPreferences preferences() {
        return preferences;
    }

    /** One editor is shared, so a value put through one call is applied by a later editor().apply(). */
    public synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /** Sets the interval in seconds; with {@code save} it is also stored for later runs. */
    public void setInterval(long seconds, boolean save) {
        interval = seconds;
        if (save) {
            editor().putLong(INTERVAL, seconds);
            editor().apply();
        }
    }

    /** The delay of the next alarm in milliseconds: the stored interval, else the one set. */
    public long getDelay() {
        return preferences.getLong(INTERVAL, interval) * 1000L;
    }
}
