// Stand-in for Flurry's publisher segmentation (com.flurry.android:analytics), an analytics service SDK.
package com.flurry.android;

/** Fetches the audience segments of the user. */
public final class FlurryPublisherSegmentation {
    private FlurryPublisherSegmentation() {
    }

    /** Told when the segments have been fetched. */
    public interface FetchListener {
    }
}
