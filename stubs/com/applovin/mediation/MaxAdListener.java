// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation;

/** Events of a full-screen ad, called on the main thread. */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);
}
