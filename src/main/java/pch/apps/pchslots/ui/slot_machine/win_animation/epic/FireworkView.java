/*
 * Builds one firework from three centered children stacked in this order: a glowing radiation
 * view, then a second star burst, then a first star burst rotated 180 degrees. Their colors and
 * the radiation image can come from layout attributes, with white as the default. createAnimator
 * turns a total duration into a combined fade-and-burst animation.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mbridge.msdk.R;

import pch.apps.pchslots.ui.animation.StarBurstRemixView;
import pch.apps.pchslots.ui.slot_machine.win_animation.GlowingRadiationView;

public class FireworkView extends RelativeLayout {
    /**
     * This is the starting value for each color field, and it stays in place when an attribute is
     * absent or attrs is null.
     */
    public final int defaultColor = ContextCompat.getColor(getContext(), R.color.white);

    public StarBurstRemixView burstView;
    public StarBurstRemixView secondBurstView;
    public GlowingRadiationView radiationView;

    public int burstColor = defaultColor;
    public int secondBurstColor = defaultColor;
    public int glowColor = defaultColor;
    public int radiationColor = defaultColor;

    public int radiationResId = 2131165897;

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if(attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, pch.apps.pchslots.R.styleable.FireworkView, 0, 0);

            try {
                // Get attribute values
                burstColor = a.getColor(2, burstColor);
                secondBurstColor = a.getColor(3, secondBurstColor);
                glowColor = a.getColor(4, glowColor);
                radiationColor = a.getColor(1, radiationColor);
                radiationResId = a.getResourceId(0, radiationResId);
            }
            finally {
                // recycle runs in finally, so the TypedArray is released even if a read throws.
                a.recycle();
            }
        }

        // Lets the bursts draw outside this view's bounds.
        setClipChildren(false);

        // One LayoutParams object is shared by all three children, so each of them fills this view
        // and is centered.
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);

        burstView = new StarBurstRemixView(getContext(), 0.9f, 150, burstColor);
        secondBurstView = new StarBurstRemixView(getContext(), 1f, 150, secondBurstColor);
        radiationView = new GlowingRadiationView(getContext(), null, 0);
        // imageResId must be set before updateImage, which applies it. The colors are set
        // afterwards.
        radiationView.imageResId = radiationResId;
        radiationView.updateImage();
        radiationView.imageColor = glowColor;
        radiationView.radiationColor = radiationColor;
        // MULTIPLY tints each image by scaling its pixels with the given color.
        radiationView.imageView.setColorFilter(radiationColor, PorterDuff.Mode.MULTIPLY);
        radiationView.getRadiationImageView().setColorFilter(radiationView.imageColor, PorterDuff.Mode.MULTIPLY);

        burstView.setLayoutParams(params);
        burstView.setRotation(180f);

        secondBurstView.setLayoutParams(params);

        radiationView.setLayoutParams(params);

        // Children added later draw on top, so the radiation sits underneath and the first burst
        // is drawn last.
        addView(radiationView);
        addView(secondBurstView);
        addView(burstView);

        if (isInEditMode()) {
            setBackgroundResource(2131165764);
        }
    }

    /**
     * For a 1000 ms duration, the radiation fades over 570 ms from 0 ms. The first burst runs 370
     * ms after a 370 ms delay, ending at 740 ms. The second burst runs 325 ms after a 400 ms
     * delay, ending at 725 ms. The whole set is then shifted by startDelay.
     */
    public AnimatorSet createAnimator(long duration, long startDelay) {
        final AnimatorSet set = new AnimatorSet();

        StarBurstRemixView burst_a = burstView;
        burst_a.setUpAnimation(Math.round(0.37f * duration));
        AnimatorSet burstAnimator = burst_a.getBurstAnimation();
        burstAnimator.setStartDelay(Math.round(0.37f * duration));

        StarBurstRemixView burst_b = secondBurstView;
        burst_b.setUpAnimation(Math.round(0.325f * duration));
        AnimatorSet secondBurstAnimator = burst_b.getBurstAnimation();
        secondBurstAnimator.setStartDelay(Math.round(0.4f * duration));

        // play().with() starts all three together, so only their own delays keep them apart.
        set.play(radiationView.createFadeAnimator(Math.round(0.57f * duration), 0)).with(burstAnimator).with(secondBurstAnimator);
        set.setStartDelay(startDelay);
        return set;
    }
}
