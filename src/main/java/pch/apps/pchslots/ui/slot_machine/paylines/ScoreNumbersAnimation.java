/*
 * Shows a won score as a full-size overlay: a "+"-prefixed, comma-grouped number centered on
 * screen with a star burst behind it. The constructor builds both child views with the text
 * hidden. startAnimation then runs one AnimatorSet in which the text pops in with a scale bounce
 * while its fill and shadow flash to white and back. After a four-second hold the text slides
 * toward a point at about 30% of the width and 80% of the height while shrinking and fading, and
 * finish is called when that exit ends. stop runs the inherited stop, then cancels any view
 * animations on the two children.
 */
package pch.apps.pchslots.ui.slot_machine.paylines;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import pch.apps.pchslots.ui.animation.Animation;
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;

public class ScoreNumbersAnimation extends Animation {


    /**
     * Full overlay size in pixels, read when placing the burst view and when computing the exit
     * point.
     */
    public Point size;
    public TextView scoreText;
    public StarBurstRemixView burstView;

    public ScoreNumbersAnimation(Context context, Point fullSize, int score) {
        super(context, null, 0, null);

        size = fullSize;


        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scoreText = new TextView(getContext());
        RelativeLayout.LayoutParams scoreLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Grouping pattern, so a score of 1234567 is shown as "+1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###");
        String scoreString = formatter.format(score);
        scoreText.setText("+" + scoreString);
        scoreText.setTextColor(Color.parseColor("#ffff00"));
        scoreText.setShadowLayer(10, 0, 6, Color.parseColor("#383836"));
        scoreText.setTypeface(scoreText.getTypeface(), Typeface.BOLD);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
        scoreText.setLayoutParams(scoreLayout);
        // Starts invisible; the alpha holder in startAnimation makes it visible when the bounce
        // begins.
        scoreText.setAlpha(0);
        this.addView(scoreText);

        burstView = new StarBurstRemixView(getContext(), 3, 1.8f, 100);
        // The burst box is 60% of the overlay each way, with its top-left at half width plus 20%
        // and half height plus 10%; a 1000x800 overlay gives a 600x480 burst at (700, 480).
        RelativeLayout.LayoutParams burstViewParams = new RelativeLayout.LayoutParams((int) (size.x * 0.6), (int) (size.y * 0.6));
        burstView.setX(size.x / 2 + (int) (size.x * 0.2));
        burstView.setY(size.y / 2 + (int) (size.y * 0.1));
        burstView.setLayoutParams(burstViewParams);
        this.addView(burstView);

    }

    /**
     * Exit target for the text's top-left. size.x / 7 is integer division before scaling by 2.1,
     * so a width of 1000 gives 142 * 2.1 = 298.2, truncated to 298. The top is 80% of the height
     * less 90% of the text's current height: height 800 and text height 100 give 640 - 90 = 550.
     */
    private Point getFinalPoint(){
        Point point = new Point();
        int left = (int) (size.x / 7 * 2.1);
        int top = (int) (size.y * 0.8) - (int) (scoreText.getHeight()*0.9);
        point.set(left, top);
        return point;
    }


    /**
     * Each update re-applies the shadow with the constructor's radius and offset, changing only
     * its color, which the evaluator supplies as a boxed Integer.
     */
    private ValueAnimator.AnimatorUpdateListener getShadowUpdateListener(){

        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                scoreText.setShadowLayer(10, 0, 6, (Integer) valueAnimator.getAnimatedValue());
            }
        };
    }

    /**
     * Writes each interpolated ARGB value into the text fill.
     */
    private ValueAnimator.AnimatorUpdateListener getTextColorUpdateListener(){

        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                scoreText.setTextColor((Integer) valueAnimator.getAnimatedValue());
            }
        };
    }

    /**
     * Runs the inherited stop first, then cancels and clears any view Animation attached to the
     * text and burst views.
     */
    @Override
    public void stop(){
        super.stop();

        if(scoreText.getAnimation() != null){
            scoreText.getAnimation().cancel();
        }

        scoreText.clearAnimation();

        if(burstView.getAnimation() != null){
            burstView.getAnimation().cancel();
        }
        burstView.clearAnimation();

    }

    /**
     * Only delegates to startAnimation.
     */
    public void getScoreNumbersAnimation() {

        this.startAnimation();
    }

    @Override
    public void startAnimation(){

        int altColorOneFrom = Color.parseColor("#ffff00");
        int altColorOneTo = Color.parseColor("#ffffff");

        int altColorTwoFrom = Color.parseColor("#383836");
        int altColorTwoTo = Color.parseColor("#ffffff");

        // Fill goes yellow to white over 0-412 ms, then back to yellow over 412-549 ms, matching
        // the 550 ms bounce; the shadow pair does the same from its dark grey.
        Animator altColorOneAnimIn = createAnimator(0, 412, altColorOneFrom, altColorOneTo, getTextColorUpdateListener());
        Animator altColorOneAnimOut = createAnimator(412, 137, altColorOneTo, altColorOneFrom, getTextColorUpdateListener());
        Animator altColorTwoAnimIn = createAnimator(0, 412, altColorTwoFrom, altColorTwoTo, getShadowUpdateListener());
        Animator altColorTwoAnimOut = createAnimator(412, 137, altColorTwoTo, altColorTwoFrom, getShadowUpdateListener());

        // Scale keyframes: 0.6 at the start, an overshoot to 1.1 at 75% of the run, then settling
        // at 1.
        Keyframe bounceStart = Keyframe.ofFloat(0f, 0.6f);
        Keyframe bounceTop = Keyframe.ofFloat(0.75f, 1.1f);
        Keyframe bounceEnd = Keyframe.ofFloat(1f, 1f);
        // Alpha holds at 1 for the whole run, so the hidden text appears as soon as the bounce
        // starts.
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f);
        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, bounceStart, bounceTop, bounceEnd);
        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, bounceStart, bounceTop, bounceEnd);
        ObjectAnimator scoreInAnim = ObjectAnimator.ofPropertyValuesHolder(scoreText, pvhSX, pvhSY, fadeIn);
        scoreInAnim.setStartDelay(0);
        scoreInAnim.setDuration(550);

        AnimatorSet scoreOutSet = new AnimatorSet();


        Point finalPoint = getFinalPoint();
        // Single-value holders animate from the text's current X and Y to the exit point, which is
        // computed when this method runs.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X, finalPoint.x);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, finalPoint.y);
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        PropertyValuesHolder shrinkBounceX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.5f);
        PropertyValuesHolder shrinkBounceY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.5f);
        ObjectAnimator scoreOutAnim = ObjectAnimator.ofPropertyValuesHolder(scoreText, pvhX, pvhY, shrinkBounceX, shrinkBounceY, fadeOut);
        // Waits 4000 ms from the set's start, so the number stays up about 3450 ms after the
        // bounce before the 550 ms exit.
        scoreOutAnim.setStartDelay(4000);
        scoreOutAnim.setDuration(550);

        scoreOutAnim.addListener(new SimpleEndAnimatorListener() {
            @Override
            public void onEnd(Animator animator) {
                // Reached when the exit animator ends, about 4550 ms after the set starts.
                finish();
            }
        });

        // All six animators start together; only their start delays order the in, color and out
        // phases.
        scoreOutSet.playTogether(altColorTwoAnimIn, scoreInAnim, altColorOneAnimIn, altColorOneAnimOut, altColorTwoAnimOut, scoreOutAnim);
        animators.add(scoreOutAnim);
        animators.add(scoreOutSet);

        scoreOutSet.start();

        // The burst is set up with the same 550 ms as the text bounce and runs outside the set,
        // starting 110 ms after it.
        burstView.setUpAnimation(550);

        AnimatorSet burstViewAnimation = burstView.getBurstAnimation();
        burstViewAnimation.setStartDelay(110);

        burstViewAnimation.start();

    }

    /**
     * Builds an ARGB-interpolating animator from colorFrom to colorTo without starting it; the
     * listener applies each value, so the animator changes nothing on screen without it.
     */
    public final Animator createAnimator(long startDelay, long duration, int colorFrom, int colorTo,
                                      ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(duration);
        colorAnimation.setStartDelay(startDelay);
        colorAnimation.addUpdateListener(updateListener);

        return colorAnimation;
    }

    /**
     * No sounds: the array is empty.
     */
    @Override
    public int[] getSoundResourceIds() {
        return new int[]{

        };
    }
}
