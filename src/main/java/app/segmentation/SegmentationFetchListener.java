package app.segmentation;

import com.flurry.android.FlurryPublisherSegmentation;
import com.verizon.ads.SegmentationInfo;

/**
 * Keeps the SegmentationInfo passed at construction in a final field, for use in this Flurry
 * segmentation fetch listener.
 */
public final class SegmentationFetchListener implements FlurryPublisherSegmentation.FetchListener {
    public final SegmentationInfo segmentationInfo;

    public SegmentationFetchListener(SegmentationInfo segmentationInfo) {
        this.segmentationInfo = segmentationInfo;
    }
}
