// Stand-in for the AppNexus (Xandr) mobile SDK (com.appnexus.opensdk), which no registry here serves and which only reaches an ad service.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view that shows the ads of one placement. */
public abstract class AdView extends FrameLayout {
    AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user's gender, sent with each ad request. */
    public enum GENDER {
        MALE,
        FEMALE
    }
}
