// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

/** The SDK's entry point: one instance per app, initialized at once. */
public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        Timber.d("AppLovin stand-in: mediation provider %s", mediationProvider);
    }

    /** Reports the SDK initialized on the main thread. */
    public void initializeSdk(SdkInitializationListener listener) {
        // Posts at once without contacting a server, unlike the MAX SDK's initialization.
        new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
    }

    /** There is no mediation to debug: the stand-in only says so in the log. */
    public void showMediationDebugger() {
        Timber.i("AppLovin stand-in: no mediated networks, no mediation debugger");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }
}
