/*
 * A radiation view that lays a tinted image, hidden at first, over the inherited radiation image
 * and flashes that image while the radiation animation runs. The constructor reads optional XML
 * attributes, builds the image view and then tints both images. createFadeAnimator returns the
 * inherited radiation animator with a listener that starts the image fade when that animator
 * starts.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mbridge.msdk.R;

import pch.apps.libraries.ui.common.RadiationView;

public class GlowingRadiationView extends RadiationView {
    public ImageView imageView;
    public int imageResId = 2131165897;
    /**
     * Both tints default to the white colour resource, and XML attributes replace them when
     * present. They are applied with MULTIPLY, so white leaves the images' own colours unchanged.
     */
    public int imageColor = ContextCompat.getColor(getContext(), R.color.white);
    public int radiationColor = ContextCompat.getColor(getContext(), R.color.white);

    public GlowingRadiationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowingRadiationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable index 0 is the image resource, 1 the image colour and 2 the radiation colour.
        // Each falls back to the field's default when absent, and the array is recycled even if a
        // lookup throws.
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    pch.apps.pchslots.R.styleable.GlowingRadiationView,
                    0,
                    0);
            try {
                imageResId = a.getResourceId(
                        0,
                        imageResId);
                radiationColor = a.getColor(
                        2,
                        radiationColor);
                imageColor = a.getColor(
                        1,
                        imageColor);
            } finally {
                a.recycle();
            }
        }

        // Must run after the attributes are read, because setupImageView loads imageResId. It must
        // also run before the tint below, which needs imageView to exist.
        setupImageView();
        imageView.setColorFilter(imageColor, PorterDuff.Mode.MULTIPLY);
        getRadiationImageView().setColorFilter(radiationColor, PorterDuff.Mode.MULTIPLY);
    }

    public final void setupImageView() {
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(getContext());
        imageView.setImageResource(imageResId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imageLayoutParams);
        // Hidden at runtime so that only the fade animation reveals it; the layout editor still
        // shows it fully opaque.
        if (!isInEditMode())
            imageView.setAlpha(0f);
        addView(imageView);
    }

    /**
     * Shows the image of imageResId, after it has been changed.
     */
    public void updateImage() {
        // Set imageResId first. The colour filter set in the constructor stays on the view across
        // the image change.
        imageView.setImageResource(imageResId);
    }

    public ObjectAnimator createFadeAnimator(long duration, long startDelay) {
        // The image fade is delayed by 15% of the radiation duration and lasts 70% of it, so it
        // ends at 85%. For 500 ms that is a 75 ms delay and a 350 ms fade, done at 425 ms.
        final long imageFadeStartDelay = Math.round(duration * 0.15);
        final long imageFadeDuration = Math.round(duration * 0.7);

        ObjectAnimator radiationAnimator = createRadiationAnimator(duration, startDelay, 4f);
        radiationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A new image animator is built each time the radiation starts. Alpha peaks right
                // after fading in, then decays back to 0, so the image ends hidden.
                ObjectAnimator imageAlphaAnimator =
                        ObjectAnimator.ofFloat(imageView,
                                View.ALPHA,
                                0f,
                                1f,
                                0.95f,
                                0.85f,
                                0.5f,
                                0.25f,
                                0f);
                imageAlphaAnimator.setStartDelay(imageFadeStartDelay);
                imageAlphaAnimator.setDuration(imageFadeDuration);

                imageAlphaAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are dropped after the first run ends or is cancelled, so restarting
                // the returned animator does not replay the image fade.
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return radiationAnimator;
    }
}
