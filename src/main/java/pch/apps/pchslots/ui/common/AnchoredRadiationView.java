/*
 * Radiation view whose image is tinted by multiplying it with a color from XML, white by default;
 * a float scale is read alongside it.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.mbridge.msdk.R;

import pch.apps.libraries.ui.common.RadiationView;

public class AnchoredRadiationView extends RadiationView {
    @ColorInt
    public int tintColor = ContextCompat.getColor(getContext(), R.color.white);
    public float scale = 4F;

    public AnchoredRadiationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                    pch.apps.pchslots.R.styleable.AnchoredRadiationView, 0, 0);

            try {
                // Styleable indices 1 and 0 give the tint and the scale; the field defaults stay
                // when an attribute is absent or attrs is null.
                tintColor = a.getColor(1, tintColor);
                scale = a.getFloat(0, scale);
            } finally {
                a.recycle();
            }
        }

        // Applied only here in the constructor, so changing tintColor later does not retint the
        // image.
        getRadiationImageView().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Start callback, delivered by RadiationStartListener.
     */
    public interface RadiationAnimatorListener {

        void onStart();
    }
}
