/*
 * Plays the big-win effect as one AnimatorSet whose parts all start together, with their start
 * delays setting the order. The background, rays and radiation begin at once, the letters drop in
 * at 200 ms, the two star bursts fire at 700 and 850 ms, and the letters leave from 2200 to 3000
 * ms. Each view with a VisibleOnStart listener is made visible when its own animator starts. The
 * set's end calls finish().
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.big;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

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

/**
 * Plays the big-win sequence: background, spinning rays and radiation, then the letters drop in
 * with two star bursts and leave again, then calls finish().
 */
public class BigSlotsWinAnimation extends Animation {

    @BindView(R.id.background)
    public View mBackground;

    @BindView(R.id.sun_burst_rays)
    public SunBurstRaysView mSunBurstRays;

    @BindView(R.id.radiation)
    public GlowingRadiationView mRadiation;

    @BindView(R.id.star_burst_left)
    public StarBurstRemixView mStarBurstLeft;

    @BindView(R.id.star_burst_right)
    public StarBurstRemixView mStarBurstRight;

    @BindView(R.id.letters)
    public ImageView mLetters;

    public BigSlotsWinAnimation(Context context, AttributeSet attrs, int defStyleAttr, SoundPlayer soundPlayer) {
        super(context, null, defStyleAttr, soundPlayer);
        // Inflates the layout into this view itself, so binding with this as both target and
        // source finds the ids among its children.
        inflate(getContext(), R.layout.view_big_slots_win_animation, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The one sound that startAnimation plays.
     */
    @Override
    public int[] getSoundResourceIds() {
        return new int[] { R.raw.awesome_slots_win };
    }

    @Override
    public void startAnimation() {
        // Every animator joins this set through playTogether, so the only stagger comes from each
        // animator's own start delay, and the set ends when its last child ends.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator background = ObjectAnimator.ofFloat(mBackground, View.ALPHA, 0f, 1f);
        background.setDuration(500);
        background.addListener(new VisibleOnStart(mBackground));
        animatorSet.playTogether(background);

        AnimatorSet rays = new AnimatorSet();
        // The rays spin while their scale grows from 0 to 1 over the first 750 ms.
        rays.playTogether(mSunBurstRays.createRotateAnimator(3000, 0),
                ObjectAnimator.ofPropertyValuesHolder(mSunBurstRays,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)).setDuration(750));
        rays.addListener(new VisibleOnStart(mSunBurstRays));
        animatorSet.playTogether(rays);

        animatorSet.playTogether(mRadiation.createFadeAnimator(500, 0));

        // The letters drop from above the view, overshoot and settle, then float away.
        ObjectAnimator lettersIn = ObjectAnimator.ofPropertyValuesHolder(mLetters,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -getHeight() / 2f, mLetters.getHeight() / 8f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.2f, 1f));
        // The keyframes are spread evenly over 700 ms. For an 800 px view and 160 px letters, the
        // letters move from -400 px to 20 px and then to 0, while their scale goes from 0.5 to 1.2
        // and then to 1. Both heights are read when this method runs, so the views must already be
        // laid out; otherwise the drop starts at 0.
        lettersIn.setDuration(700);
        lettersIn.setStartDelay(200);
        lettersIn.addListener(new VisibleOnStart(mLetters));
        animatorSet.playTogether(lettersIn);

        ObjectAnimator lettersOut = ObjectAnimator.ofPropertyValuesHolder(mLetters,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.4f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.4f));
        lettersOut.setDuration(800);
        // This animator starts at 2200 ms, 1300 ms after the drop ends at 900 ms, and finishes at
        // 3000 ms. It has no VisibleOnStart listener because the letters are already visible by
        // then.
        lettersOut.setStartDelay(2200);
        animatorSet.playTogether(lettersOut);

        // Each burst is set up before its animation is fetched. The left burst starts at 700 ms
        // and the right one 150 ms later, both while the letters are still settling.
        mStarBurstLeft.setUpAnimation(1150);
        AnimatorSet leftBurst = mStarBurstLeft.getBurstAnimation();
        leftBurst.setStartDelay(700);
        animatorSet.playTogether(leftBurst);

        mStarBurstRight.setUpAnimation(1150);
        AnimatorSet rightBurst = mStarBurstRight.getBurstAnimation();
        rightBurst.setStartDelay(850);
        animatorSet.playTogether(rightBurst);

        // finish() runs only after the longest child has ended.
        animatorSet.addListener(new SimpleEndAnimatorListener() {
            @Override
            public void onEnd(Animator animator) {
                finish();
            }
        });
        animators.add(animatorSet);

        animatorSet.start();
        // The sound starts together with the set and is not delayed with the letters.
        playSound(R.raw.awesome_slots_win);
    }

    /**
     * Makes its view visible when the animator starts, after any start delay.
     */
    public static class VisibleOnStart extends SimpleStartAnimatorListener {

        public final View view;

        public VisibleOnStart(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the animation from the context and sound player held by AnimationBuilder, with no
     * attributes and a default style of 0.
     */
    public static class Builder extends AnimationBuilder {

        @Override
        public Animation build() {
            return new BigSlotsWinAnimation(context, null, 0, soundPlayer);
        }
    }
}
