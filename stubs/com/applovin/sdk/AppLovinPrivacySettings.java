// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.sdk;

import android.content.Context;

import timber.log.Timber;

/** The user's privacy choices as the ad SDK holds them. */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    /** Nothing in this app records a "do not sell" choice with the SDK, so none is set. */
    public static boolean isDoNotSell(Context context) {
        // Always false; MAX returns what setDoNotSell stored.
        return false;
    }

    /** The user's consent to personalised ads; the stand-in only logs it. */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Timber.d("AppLovin stand-in: user consent %b", hasUserConsent);
    }
}
