// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.sdk;

import android.content.Context;

/** The user's privacy choices as the ad SDK holds them. */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    /** Nothing in this app records a "do not sell" choice with the SDK, so none is set. */
    public static boolean isDoNotSell(Context context) {
        return false;
    }
}
