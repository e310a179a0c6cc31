// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk), an analytics service SDK: nothing here reaches its servers.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The SDK's entry point. The install's conversion data are the entries of the shared preferences
 * file {@link #CONVERSION_DATA_PREFERENCES} (e.g. "encsso", "promo-key", "campaign",
 * "media_source"), which a test or a developer can fill; with none, the install is organic.
 */
public final class AppsFlyerLib {
    public static final String CONVERSION_DATA_PREFERENCES = "appsflyer_conversion_data";
    private static final String PREFERENCES = "appsflyer";
    private static final String UID = "uid";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** This install's id, made on first use and kept in the app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uid = preferences.getString(UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            preferences.edit().putString(UID, uid).apply();
        }
        return uid;
    }

    /** Hands the conversion data to the listener on the main thread. */
    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        Map<String, Object> conversionData = new HashMap<>(
                context.getSharedPreferences(CONVERSION_DATA_PREFERENCES, Context.MODE_PRIVATE).getAll());
        if (conversionData.isEmpty()) {
            conversionData.put("af_status", "Organic");
        }
        // Only onConversionDataSuccess is ever called; the real SDK reports a failed lookup
        // through onConversionDataFail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversionData));
    }
}
