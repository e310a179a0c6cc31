// Stand-in for the Verizon Ads SDK (com.verizon.ads), which no registry here serves and which only reaches an ad service.
package com.verizon.ads.interstitialplacement;

/** Shows an interstitial ad full screen. */
public interface InterstitialAdAdapter {
    /** Told when the ad's view has loaded. */
    interface LoadViewListener {
    }
}
