/*
 * Draws a highlight box over one reel cell. The box is a rectangle at a given position and size,
 * filled with a horizontal white-transparent-white gradient and outlined by a 4 dp white border.
 * It starts fully transparent. createShowAnimator returns a set that fades it in while widening a
 * clip from the left edge through rightMargin, which onDraw reads on each draw, and then recolors
 * the border. pulseReel separately asks the reel container to scale up the symbol at the box's
 * column and row.
 */
package pch.apps.pchslots.ui.slot_machine.paylines;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import pch.apps.libraries.ui.utils.Utility;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;
import pch.apps.pchslots.ui.slot_machine.ReelElementManager;
import pch.apps.pchslots.ui.slot_machine.reels.ReelContainerView;

public class WhiteBox extends RelativeLayout {


    public Point position;
    public Point boxSize;
    public WhiteBorder border;
    /**
     * Fraction of the width hidden from the right: 0 shows all of it and 1 hides all of it. onDraw
     * throws for values outside 0-1.
     */
    public float rightMargin;
    public WhiteBackground background;
    public StarBurstRemixView burstView;
    /**
     * Reel manager and cell coordinates that pulseReel passes to scaleUpSymbol.
     */
    public ReelElementManager reelManager;
    public int reelColumn;
    public int reelRow;


    /**
     * Reads the outer boxSize, so it can only be built after the constructor has set that field.
     */
    public class WhiteBackground extends View {


        public WhiteBackground(Context context) {
            super(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(boxSize.x, boxSize.y);
            setLayoutParams(params);

            PaintDrawable activeDrawable = new PaintDrawable();
            activeDrawable.setShape(new RectShape());
            activeDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int pWidth, int pHeight) {
                    // The gradient spans the drawable's width: opaque white at both edges, fading
                    // to transparent at the middle.
                    LinearGradient lg = new LinearGradient(0, 0, pWidth, 0,
                            new int[]{Color.WHITE, Color.TRANSPARENT, Color.WHITE},
                            new float[]{0, 0.5f, 1},
                            Shader.TileMode.REPEAT);
                    return lg;
                }
            });

            setBackground(activeDrawable);


        }
    }

    public class WhiteBorder extends View {


        public WhiteBorder(Context context) {
            super(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(boxSize.x, boxSize.y);
            setLayoutParams(params);

            this.setBorderColor(Color.WHITE);

        }

        /**
         * Replaces the whole background with a new transparent drawable that has a 4 dp stroke of
         * the given color; the flash animation calls this on every frame.
         */
        public void setBorderColor(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke((int)Utility.INSTANCE.dpToPx(4, getContext()), color);
            setBackground(drawable);


        }
    }

    public WhiteBox(Context context, Point position, Point size, ReelElementManager reelManager, int reelColumn, int reelRow) {
        super(context);

        this.position = position;
        this.boxSize = size;
        this.rightMargin = 0;
        this.reelColumn = reelColumn;
        this.reelRow = reelRow;
        this.reelManager = reelManager;
        // Layouts skip onDraw by default; enabling drawing lets onDraw apply the reveal clip.
        setWillNotDraw(false);

        LayoutParams whiteBoxParams = new LayoutParams(boxSize.x, boxSize.y);
        setLayoutParams(whiteBoxParams);

        setX(position.x);
        setY(position.y);

        // Created only after boxSize is assigned, because the inner views size themselves from it.
        background = new WhiteBackground(getContext());

        burstView = new StarBurstRemixView(getContext(), 3, 1.8f, 80);
        LayoutParams burstViewParams = new LayoutParams((int) (boxSize.x * 1.5), (int) (boxSize.y * 1.5));
        burstView.setLayoutParams(burstViewParams);
        burstView.setX(position.x + (int) (boxSize.x * 0.7));
        burstView.setY(position.y + (int) (boxSize.y * 0.7));


        // The background is added before the border, so the border draws on top.
        this.addView(background);
        border = new WhiteBorder(getContext());
        this.addView(border);



        // Stays invisible until the show animator's fade-in runs.
        this.setAlpha(0f);
    }

    /**
     * Scales the symbol for 80% of duration, so 500 becomes 400 ms. Does nothing when reelManager
     * is null, and reelManager must be a ReelContainerView for the cast to succeed.
     */
    public void pulseReel(long duration){
        if(reelManager != null) {
            ((ReelContainerView)reelManager).scaleUpSymbol(reelColumn, reelRow, (long)(duration * 0.8f));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The current clip bounds give the full drawing area; only their width is scaled.
        Rect myClippingRect = canvas.getClipBounds();

        if(this.rightMargin < 0 || this.rightMargin > 1){
            throw new RuntimeException("Margins must be in the range of 0-1");
        }

        // Hide the rightmost fraction (rightMargin) of the box width
        float percentageMargin = 1 - this.rightMargin;

        // For a 200 px wide clip and rightMargin 0.25, width is 150, so the right 50 px are cut
        // off.
        int width = (int) (myClippingRect.width() * percentageMargin);
        Rect clippingRect= new Rect(0, 0, width , myClippingRect.height());

        myClippingRect.set(clippingRect);


        // The clip is applied before super.onDraw, so everything drawn after this call is limited
        // to the visible width.
        canvas.clipRect(myClippingRect);

        super.onDraw(canvas);

    }

    /**
     * Reveals the box from left to right while it fades in over the first half of duration, then
     * flashes its border from white to yellow and back over the second half.
     */
    public Animator createShowAnimator(long duration) {
        // Starts fully hidden, so nothing shows before the reveal moves the margin down from 1.
        // With duration 1000, reveal and fade run over 0-500 ms and the flash over 500-1000 ms; an
        // odd 1001 still gives 500 ms halves.
        rightMargin = 1;
        ValueAnimator reveal = ValueAnimator.ofFloat(1f, 0f);
        reveal.setDuration(duration / 2);
        reveal.addUpdateListener(new RevealUpdateListener(this));

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(duration / 2);

        ValueAnimator flash = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, Color.YELLOW, Color.WHITE);
        flash.setDuration(duration / 2);
        flash.setStartDelay(duration / 2);
        flash.addUpdateListener(new FlashUpdateListener(this));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(reveal, fadeIn, flash);
        return set;
    }

    /**
     * No range check here; a value outside 0-1 makes the next onDraw throw.
     */
    public void setRightMargin(float right){
        rightMargin = right;
    }

    /**
     * Static nested listener that holds an explicit reference to the box it reveals.
     */
    public static class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final WhiteBox whiteBox;

        public RevealUpdateListener(WhiteBox whiteBox) {
            this.whiteBox = whiteBox;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Sets the hidden fraction to the animated value, then redraws so onDraw clips to the
            // new width.
            this.whiteBox.rightMargin = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            this.whiteBox.invalidate();
        }
    }

    public static class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final WhiteBox whiteBox;

        public FlashUpdateListener(WhiteBox whiteBox) {
            this.whiteBox = whiteBox;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The ARGB evaluator yields a boxed Integer each frame, and that value becomes the
            // border's stroke color.
            this.whiteBox.border.setBorderColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
