// Stand-in for Google Play services' advertising id client (com.google.android.gms:play-services-ads-identifier):
// the served one asks the Google Play services app for the id, and no such app runs here.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/** The device's advertising id: made once, then kept in the app's preferences. */
public final class AdvertisingIdClient {
    private static final String ADVERTISING_ID = "advertising_id";

    private AdvertisingIdClient() {
    }

    /**
     * Unlike Play services' client, this never throws and runs on the main thread too.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String id = preferences.getString(ADVERTISING_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(ADVERTISING_ID, id).apply();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
