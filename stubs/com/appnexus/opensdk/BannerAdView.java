// Stand-in for the AppNexus (Xandr) mobile SDK (com.appnexus.opensdk), which no registry here serves and which only reaches an ad service.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.webkit.WebView;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * A banner of one placement. A load fails when no placement id is set; otherwise it is ready at
 * once and the creative is a blank page in a WebView child, as no ad server is reached.
 */
public class BannerAdView extends AdView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();
    private String placementID;
    private String age;
    private GENDER gender;
    private AdListener adListener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public String getPlacementID() {
        return placementID;
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(GENDER gender) {
        this.gender = gender;
    }

    /** Size, public-service ads and refresh only shape what a server sends: accepted, not used. */
    public void setMaxSize(int maxWidth, int maxHeight) {
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    /**
     * No refresh ever runs here; the AppNexus banner reloads at this interval.
     */
    public void setAutoRefreshInterval(int autoRefreshInterval) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Age, gender and keywords are only logged here; the AppNexus SDK sends them with the
        // request.
        Timber.d("AppNexus stand-in: request for placement %s, age %s, gender %s, keywords %s",
                placementID, age, gender, customKeywords);
        mainHandler.post(() -> {
            if (placementID == null || placementID.isEmpty()) {
                if (adListener != null) {
                    adListener.onAdRequestFailed(this, ResultCode.INVALID_REQUEST);
                }
                return;
            }
            removeAllViews();
            WebView creative = new WebView(getContext());
            creative.loadData("<html><body></body></html>", "text/html", "utf-8");
            addView(creative);
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
