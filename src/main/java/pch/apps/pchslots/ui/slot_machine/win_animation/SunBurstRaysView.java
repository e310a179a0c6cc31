/*
 * A frame that inflates a rays image, optionally tints it with a colour string from XML, and
 * builds rotation animators that turn it at a fixed speed.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pch.apps.pchslots.R;

public class SunBurstRaysView extends FrameLayout {

    public ImageView rayImageView;
    public String color = null;

    public SunBurstRaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.SunBurstRaysView,
                0,
                0
        );
        try {
            // Index 0 holds the colour as a string. Color.parseColor throws
            // IllegalArgumentException for strings it cannot parse.
            color = a.getString(0);
        } finally {
            a.recycle();
        }

        inflate(getContext(), 2131427633, this);
        // Children are not clipped, so the rays can draw beyond this frame when rotated or scaled.
        setClipChildren(false);
        rayImageView = (ImageView) findViewById(R.id.rays_iv);
        if (color != null) {
            rayImageView.setColorFilter(Color.parseColor(color));
        }
    }

    public Animator createRotateAnimator(long duration, long startDelay) {
        final long TOTAL_ROTATION = 360;
        final long TOTAL_DUR = 10000;
        // The rays turn 360 degrees per 10 seconds, computed in long arithmetic before the float
        // conversion. 2500 ms gives 900000 / 10000 = 90 degrees; remainders are truncated, so 25
        // ms gives 0.
        float toRotation = duration * TOTAL_ROTATION / TOTAL_DUR;

        ObjectAnimator animator = ObjectAnimator.ofFloat(rayImageView,
                FrameLayout.ROTATION,
                0,
                toRotation);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);

        return animator;
    }
}
