// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), an ad service SDK.
package com.facebook.ads;

import java.util.Arrays;

import timber.log.Timber;

/** Settings of the ad SDK that apply to every request. */
public final class AdSettings {
    private AdSettings() {
    }

    /** Data processing options such as "LDU" (limited data use); empty clears them. */
    public static void setDataProcessingOptions(String[] options) {
        // Only logged here; the real SDK applies these options to its ad requests.
        Timber.d("Audience Network stand-in: data processing options %s", Arrays.toString(options));
    }

    /** The same for a country and state code (0, 0: the SDK locates the user itself). */
    public static void setDataProcessingOptions(String[] options, int country, int state) {
        Timber.d("Audience Network stand-in: data processing options %s, country %d, state %d",
                Arrays.toString(options), country, state);
    }
}
