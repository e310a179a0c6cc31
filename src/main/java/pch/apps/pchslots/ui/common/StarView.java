/*
 * Frame layout holding one star image, inflated from widget_star and bound through ButterKnife. It
 * starts as the full star drawable, fully opaque, and its image or tint can be changed afterwards.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchslots.R;

public class StarView extends FrameLayout {
    @BindView(R.id.star)
    public ImageView mStar;

    public StarView(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.widget_star, this);

        ButterKnife.bind(this, this);

        mStar.setImageResource(R.drawable.ic_star_full_vector);
        mStar.setAlpha(1.0f);
    }

    public void setColor(@ColorInt int color) {
        // SRC_ATOP paints the color only where the star has pixels, keeping its shape and
        // transparency.
        mStar.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setImageResource(@DrawableRes int resId) {
        mStar.setImageResource(resId);
    }

    public void setLayerDrawable(LayerDrawable drawable) {
        mStar.setImageDrawable(drawable);
    }
}
