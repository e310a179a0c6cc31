/*
 * Draws one letter image with a twinkle image on top, both placed from XML attributes, and stays
 * hidden until an animation starts. The constructor reads the image, the twinkle size, offset and
 * rotation from the styled attributes. It then adds the centred letter ImageView followed by the
 * TwinkleView, so the twinkle is drawn above the letter. getAnchor gives a point on the letter in
 * parent coordinates. ShowOnStartListener makes the view visible when the animator it is attached
 * to begins.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.pchslots.R;

public class TwinklingLetterView extends RelativeLayout {

    /**
     * Letter image used when no src attribute is given.
     */
    public int imageResId = R.drawable.egs;

    public float rotation = 0.0f;

    /**
     * Pixel offset and width of the twinkle, read as dimension attributes. The default of 0 means
     * no offset, and for the width a zero-wide twinkle.
     */
    public int twinkleX = 0;

    public int twinkleY = 0;

    public int twinkleWidth = 0;

    public TwinkleView twinkle;

    public TwinklingLetterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Clipping is turned off so a twinkle moved or rotated past the letter's bounds is still
        // drawn.
        setClipChildren(false);
        setClipToPadding(false);
        if (!isInEditMode()) {
            // Stays invisible until its animation starts, when ShowOnStartListener shows it.
            setVisibility(View.INVISIBLE);
        }
        if (attrs != null) {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TwinklingLetterView, 0, 0);
            try {
                imageResId = attributes.getResourceId(R.styleable.TwinklingLetterView_src, imageResId);
                twinkleWidth = attributes.getDimensionPixelSize(R.styleable.TwinklingLetterView_twinkle_width, twinkleWidth);
                twinkleX = attributes.getDimensionPixelSize(R.styleable.TwinklingLetterView_twinkle_x, twinkleX);
                twinkleY = attributes.getDimensionPixelSize(R.styleable.TwinklingLetterView_twinkle_y, twinkleY);
                rotation = attributes.getFloat(R.styleable.TwinklingLetterView_twinkle_rotation, rotation);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                attributes.recycle();
            }
        }
        ImageView letterImageView = new ImageView(getContext());
        letterImageView.setAdjustViewBounds(true);
        LayoutParams letterImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        letterImageParams.addRule(CENTER_IN_PARENT);
        letterImageView.setLayoutParams(letterImageParams);
        letterImageView.setImageResource(imageResId);
        addView(letterImageView);

        LayoutParams twinkleParams = new LayoutParams(twinkleWidth, LayoutParams.WRAP_CONTENT);
        twinkleParams.addRule(CENTER_IN_PARENT);
        twinkle = new TwinkleView(getContext());
        twinkle.setLayoutParams(twinkleParams);
        twinkle.setRotation(rotation);
        // Left and top are still 0 before layout, so setX and setY here act as translations. They
        // shift the twinkle from its centred position by twinkleX and twinkleY.
        twinkle.setX(twinkleX);
        twinkle.setY(twinkleY);
        addView(twinkle);
    }

    public PointF getAnchor() {
        // Returns the horizontal centre, a quarter of the height down, using integer halves and
        // quarters of the size. At x 100, y 200, width 60 and height 80 it returns (130, 220).
        return new PointF(getX() + getWidth() / 2, getY() + getHeight() / 4);
    }

    /**
     * Attached to an animator so that a letter hidden by the constructor appears exactly when its
     * animation begins, after any start delay.
     */
    public static class ShowOnStartListener extends SimpleStartAnimatorListener {
        public final TwinklingLetterView letterView;

        public ShowOnStartListener(final TwinklingLetterView letterView) {
            super();
            this.letterView = letterView;
        }

        @Override
        public void onAnimationStart(final Animator animator) {
            this.letterView.setVisibility(View.VISIBLE);
        }
    }
}
