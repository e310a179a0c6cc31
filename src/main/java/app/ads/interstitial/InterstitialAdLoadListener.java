/*
 * Holds an interstitial ad factory, the request made through it and an ad session in final fields.
 * An instance of this InterstitialAdAdapter load-view listener carries all three together.
 */
package app.ads.interstitial;

import com.verizon.ads.AdSession;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;
import com.verizon.ads.interstitialplacement.InterstitialAdFactory;

public final class InterstitialAdLoadListener implements InterstitialAdAdapter.LoadViewListener {
    public final InterstitialAdFactory factory;
    public final InterstitialAdFactory.InterstitialAdRequest request;
    public final AdSession session;

    /**
     * The factory parameter is named adFactory but is stored in the field named factory.
     */
    public InterstitialAdLoadListener(InterstitialAdFactory adFactory, InterstitialAdFactory.InterstitialAdRequest request, AdSession session) {
        this.factory = adFactory;
        this.request = request;
        this.session = session;
    }
}
