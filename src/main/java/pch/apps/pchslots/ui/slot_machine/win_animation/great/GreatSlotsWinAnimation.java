/*
 * Plays the great-win celebration with one sound: a background fade, sun-burst rays that grow and
 * spin, a radiation fade, two star bursts, and the letters and thumbs popping in and floating out.
 * startAnimation builds every piece with its own duration and start delay and plays them all in
 * one AnimatorSet, whose end calls finish(). The helper methods also record several of the
 * animators they build in the inherited animators list. The static listeners make hidden views
 * visible only when their animation starts. Builder creates the view from the builder's context
 * and sound player.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.great;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.libraries.ui.widgets.sound.SoundPlayer;
import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.animation.Animation;
import pch.apps.pchslots.ui.animation.AnimationBuilder;
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;
import pch.apps.pchslots.ui.slot_machine.win_animation.GlowingRadiationView;
import pch.apps.pchslots.ui.slot_machine.win_animation.SunBurstRaysView;

public class GreatSlotsWinAnimation extends Animation {

    @BindView(R.id.star_burst_left)
    public StarBurstRemixView mStarBurstLeft;

    @BindView(R.id.star_burst_centre)
    public StarBurstRemixView mStarBurstCentre;

    @BindView(R.id.sun_burst_rays)
    public SunBurstRaysView mSunBurstRays;

    @BindView(R.id.radiation)
    public GlowingRadiationView mRadiation;

    @BindView(R.id.letters)
    public ImageView mLetters;

    @BindView(R.id.left_thumbs)
    public View mLeftThumbs;

    @BindView(R.id.right_thumbs)
    public View mRightThumbs;

    @BindView(R.id.background)
    public View mBackground;

    /**
     * Inflates the layout into this view and binds the fields, so they are set before
     * startAnimation runs.
     */
    public GreatSlotsWinAnimation(Context context, AttributeSet attrs, int defStyleAttr, SoundPlayer soundPlayer) {
        super(context, null, defStyleAttr, soundPlayer);
        inflate(getContext(), R.layout.view_great_slots_win_animation, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void startAnimation() {
        // Every child is added with playTogether, so all start at once and any staggering comes
        // only from each child's own start delay. Background runs 0–500 ms; rays grow 0–750 and
        // spin to 2500; letters come in 0–650 and go out 1700–2500; thumbs come in 250–750 and go
        // out 1750–2500.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(createBackgroundAnimator(500));

        animatorSet.playTogether(createSunBurstRaysAnimator(2500, 0, 750));

        animatorSet.playTogether(mRadiation.createFadeAnimator(500, 0));

        List<Animator> starBurstAnimators = new ArrayList<>();
        // Each burst is set up with 1150 before its animation is fetched. The centre burst is
        // delayed 600 ms and the left one 720 ms, so the left follows the centre by 120 ms.
        mStarBurstCentre.setUpAnimation(1150);
        AnimatorSet centreStarBurstAnimator = mStarBurstCentre.getBurstAnimation();
        centreStarBurstAnimator.setStartDelay(600);
        starBurstAnimators.add(centreStarBurstAnimator);

        mStarBurstLeft.setUpAnimation(1150);
        AnimatorSet leftStarBurstAnimator = mStarBurstLeft.getBurstAnimation();
        leftStarBurstAnimator.setStartDelay(720);
        starBurstAnimators.add(leftStarBurstAnimator);

        AnimatorSet starBursts = new AnimatorSet();
        for (Animator starBurstAnimator : starBurstAnimators) {
            starBursts.playTogether(starBurstAnimator);
        }
        animatorSet.playTogether(starBursts);

        List<AnimatorSet> lettersAnimators = new ArrayList<>();

        AnimatorSet currentAnimatorSet = new AnimatorSet();
        // The in and out animators take their start and end values from the view's current
        // position and size, so the views must already be laid out when startAnimation is called.
        currentAnimatorSet.playTogether(animateIn(mLetters, 650, 0));
        currentAnimatorSet.playTogether(animateOut(mLetters, 800, 1700));
        lettersAnimators.add(currentAnimatorSet);

        currentAnimatorSet = new AnimatorSet();
        currentAnimatorSet.playTogether(animateIn(mLeftThumbs, 500, 250));
        currentAnimatorSet.playTogether(animateIn(mRightThumbs, 500, 250));
        currentAnimatorSet.playTogether(animateOut(mLeftThumbs, 750, 1750));
        currentAnimatorSet.playTogether(animateOut(mRightThumbs, 750, 1750));
        lettersAnimators.add(currentAnimatorSet);

        for (Animator animator : lettersAnimators) {
            animatorSet.playTogether(animator);
        }

        // finish() runs once the whole set ends, that is, after its longest child.
        animatorSet.addListener(new SimpleEndAnimatorListener() {
            @Override
            public void onEnd(Animator animator) {
                finish();
            }
        });
        animators.add(animatorSet);

        animatorSet.start();
        // The sound starts right after the animators, so it begins with the first frames.
        playSound(R.raw.great_slots_win);
    }

    @Override
    public int[] getSoundResourceIds() {
        // The single sound that startAnimation plays.
        return new int[] { R.raw.great_slots_win };
    }

    private ObjectAnimator createBackgroundAnimator(long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBackground, View.ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(duration);
        // ShowBackgroundListener makes the background visible as the fade starts, while alpha is
        // still 0.
        objectAnimator.addListener(new ShowBackgroundListener(this));
        animators.add(objectAnimator);
        return objectAnimator;
    }

    /**
     * spinDuration and spinStartDelay go to the rays' own rotate animator. fadeDuration is how
     * long the rays take to grow from scale 0 to full size.
     */
    private AnimatorSet createSunBurstRaysAnimator(long spinDuration, long spinStartDelay, long fadeDuration) {
        Animator rotate = mSunBurstRays.createRotateAnimator(spinDuration, spinStartDelay);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[] {0.0f, 1.0f});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[] {0.0f, 1.0f});
        ObjectAnimator fadeIn = ObjectAnimator.ofPropertyValuesHolder(mSunBurstRays, scaleX, scaleY);
        fadeIn.setDuration(fadeDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        // ShowSunBurstListener makes the rays visible when this set starts. They grow from scale 0
        // over fadeDuration while rotating for spinDuration.
        animatorSet.addListener(new ShowSunBurstListener(this));
        animatorSet.playTogether(rotate);
        animatorSet.playTogether(fadeIn);
        animators.add(animatorSet);
        return animatorSet;
    }

    /**
     * Pops the view in: it fades and scales from 0 to 1 while sliding from the horizontal centre
     * of this animation view to its own x, rising by half its height and dropping back. Example:
     * in a 1000 px wide animation view, a 200 px wide target at x 50 and y 300 with height 100
     * moves x from 400 to 50 and y through 300, 250 and 300.
     */
    public final ObjectAnimator animateIn(final View view, long duration, long startDelay) {
        float height = view.getHeight();
        float width = view.getWidth();
        float windowWidth = this.getWidth();

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.X, windowWidth/2 - width/2, view.getX());

        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.Y, view.getY(), view.getY() - height/2, view.getY());
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY, translationX, translationY);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is shown only at start, so it keeps its previous visibility during the
                // start delay.
                view.setVisibility(View.VISIBLE);
            }
        });
        animators.add(objectAnimator);
        return objectAnimator;
    }

    /**
     * Fades the view out while it rises by half its height, measured from its y when this animator
     * is built. Example: y 300 and height 100 move it from 300 to 250.
     */
    public final ObjectAnimator animateOut(View view, long duration, long startDelay) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f);
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(View.Y, view.getY(), view.getY() - view.getHeight() / 2);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, translation);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public static class Builder extends AnimationBuilder {

        @Override
        public Animation build() {
            // Passes no attributes and the default style 0; context and soundPlayer are the
            // AnimationBuilder's fields.
            return new GreatSlotsWinAnimation(context, null, 0, soundPlayer);
        }
    }

    /**
     * Static, so it holds the animation explicitly and reaches mBackground through that reference
     * when the animator starts.
     */
    public static class ShowBackgroundListener extends SimpleStartAnimatorListener {
        public final GreatSlotsWinAnimation animation;

        public ShowBackgroundListener(final GreatSlotsWinAnimation animation) {
            super();
            this.animation = animation;
        }

        @Override
        public void onAnimationStart(final Animator animator) {
            this.animation.mBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attached to the whole rays set rather than to a single animator, so the rays appear as soon
     * as that set starts.
     */
    public static class ShowSunBurstListener extends SimpleStartAnimatorListener {
        public final GreatSlotsWinAnimation animation;

        public ShowSunBurstListener(final GreatSlotsWinAnimation animation) {
            super();
            this.animation = animation;
        }

        @Override
        public void onAnimationStart(final Animator animator) {
            this.animation.mSunBurstRays.setVisibility(View.VISIBLE);
        }
    }
}
