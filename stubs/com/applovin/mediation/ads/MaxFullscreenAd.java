// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * What the interstitial and the rewarded ad share: a load is ready at once unless the ad unit id
 * is empty (no such ad unit: the load fails), and a show reports displayed, then hidden. Every
 * event reaches the listener set at the time it is delivered, on the main thread.
 */
abstract class MaxFullscreenAd {
    /** The load failed: the ad unit has no ad to serve. */
    static final int NO_FILL = 204;
    /** The show failed: no ad was loaded. */
    static final int AD_NOT_READY = -24;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    private final MaxAd ad;
    MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public String getNetworkName() {
                return "AppLovin";
            }
        };
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            // Any non-empty id loads without a request, unlike the MAX SDK, which fetches an ad.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error(NO_FILL));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onAdDisplayFailed(ad, error(AD_NOT_READY));
                return;
            }
            ready = false;
            // Nothing is drawn; hidden follows at once, unlike the MAX SDK.
            listener.onAdDisplayed(ad);
            onWatched(ad);
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    /** Called between displayed and hidden: the rewarded ad grants its reward here. */
    void onWatched(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }

    private static MaxError error(int code) {
        return () -> code;
    }
}
