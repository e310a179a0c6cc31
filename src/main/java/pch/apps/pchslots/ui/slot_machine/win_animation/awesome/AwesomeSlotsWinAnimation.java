/*
 * Plays the awesome-win animation. The constructor inflates the layout and binds the child views.
 * startAnimation runs the background, sun-burst, radiation, star-burst and letter animations in
 * one parallel set, plays the sound, and calls finish() when the whole set ends. Each part has its
 * own duration and delay. The letter motion is computed from the views' current sizes and
 * positions, so it needs a finished layout.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.awesome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.libraries.ui.widgets.sound.SoundPlayer;
import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.animation.Animation;
import pch.apps.pchslots.ui.animation.AnimationBuilder;
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;
import pch.apps.pchslots.ui.slot_machine.win_animation.GlowingRadiationView;
import pch.apps.pchslots.ui.slot_machine.win_animation.SunBurstRaysView;

public class AwesomeSlotsWinAnimation extends Animation {

    @BindView(R.id.background)
    public View mBackground;

    @BindView(R.id.sunburst_view)
    public SunBurstRaysView mSunBurstRays;

    @BindView(R.id.star_view)
    public StarBurstRemixView mStarBurstCentre;

    @BindView(R.id.radial)
    public GlowingRadiationView mRadiation;

    @BindView(R.id.letters)
    public ImageView mLetters;

    public AwesomeSlotsWinAnimation(Context context, AttributeSet attrs, int defStyleAttr, SoundPlayer soundPlayer) {
        super(context, null, defStyleAttr, soundPlayer);

        // The layout is inflated into this view before binding, because ButterKnife looks the ids
        // up among these children and fails if any id is absent.
        inflate(getContext(), 2131427625, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public int[] getSoundResourceIds() {
        // Lists the single sound this animation uses, the same id that startAnimation plays.
        return new int[] {
                2131689518
        };
    }

    @Override
    public void startAnimation() {
        // Main Animator Set (For All Animators)
        AnimatorSet animatorSet = new AnimatorSet();

        //  Raise Background View
        Animator backgroundViewAnimator;
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(mBackground,
                        RelativeLayout.ALPHA, 0f, 1f);
        // The background fades in over 500 ms and is made visible only when the fade starts.
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBackground.setVisibility(VISIBLE);
            }
        });
        backgroundViewAnimator = objectAnimator;
        animators.add(backgroundViewAnimator);

        // Every child is added with playTogether, so all of them start with the master set; timing
        // comes only from each child's own delay and duration.
        animatorSet.playTogether(backgroundViewAnimator);

        //ANIMATION : Start Sun Burst
        Animator sunBurstAnimator;

        // 2500 ms of rotation turns the rays 90 degrees, while the scale-up from 0 finishes after
        // 750 ms.
        Animator rotateAnimator =
                mSunBurstRays.createRotateAnimator(2500, 0);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
                RelativeLayout.SCALE_X, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
                RelativeLayout.SCALE_Y, 0f, 1f);

        Animator radialAnimator =
                ObjectAnimator.ofPropertyValuesHolder(mSunBurstRays,
                        pvhX, pvhY);
        radialAnimator.setDuration(750);

        AnimatorSet sunBurstsSet = new AnimatorSet();
        sunBurstsSet.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSunBurstRays.setVisibility(VISIBLE);
            }
        });
        // The two separate playTogether calls still start both animators together when the set
        // starts.
        sunBurstsSet.playTogether(rotateAnimator);
        sunBurstsSet.playTogether(radialAnimator);

        animators.add(sunBurstsSet);
        sunBurstAnimator = sunBurstsSet;
        animatorSet.playTogether(sunBurstAnimator);
        //END OF : Start Sun Burst

        //ANIMATION : Raise Radiation View
        Animator fadeAnimator = mRadiation.createFadeAnimator(500, 0);
        animatorSet.playTogether(fadeAnimator);
        //END OF : Raise Radiation View

        //ANIMATION : Start Star View centre
        Animator starBurstCentreAnimator;

        mStarBurstCentre.setUpAnimation(1150);
        AnimatorSet burstAnimation = mStarBurstCentre.getBurstAnimation();
        // The star burst is configured before its set is fetched, and its start is delayed by 600
        // ms.
        burstAnimation.setStartDelay(600);

        AnimatorSet burstSet = new AnimatorSet();
        burstSet.playTogether(burstAnimation);

        starBurstCentreAnimator = burstSet;
        animatorSet.playTogether(starBurstCentreAnimator);
        //ANIMATION : End of starView

        //ANIMATION : Start Letter View
        Animator letterEntryAnimator;
        Animator letterExitAnimator;
        AnimatorSet letterAnimatorSet = new AnimatorSet();

        // Sizes and positions are read once, here. If they are read before layout they are 0, and
        // the letter motion collapses.
        final float viewHeight = mLetters.getHeight();
        final float viewWidth = mLetters.getWidth();
        final float containerWidth = getWidth();

        // entryAnimator for the bursting letters
        ObjectAnimator entryAnimator;

        //OtherChange
        PropertyValuesHolder pvhAlpha =
                PropertyValuesHolder.ofFloat(RelativeLayout.ALPHA,
                        0.3f, 1f);

        PropertyValuesHolder pvhScaleX =
                PropertyValuesHolder.ofFloat(RelativeLayout.SCALE_X,
                        0.5f, 1f);

        PropertyValuesHolder pvhScaleY =
                PropertyValuesHolder.ofFloat(RelativeLayout.SCALE_Y,
                        0.5f, 1f);
        //END OF OtherChange

        //XChange
        PropertyValuesHolder pvhPosX =
                PropertyValuesHolder.ofFloat(RelativeLayout.X,
                        containerWidth / 2 - viewWidth / 2,
                        mLetters.getX());
        //END OF XChange

        ////YChange
        PropertyValuesHolder pvhPosY =
                PropertyValuesHolder.ofFloat(RelativeLayout.Y,
                        mLetters.getY() + viewHeight / 4,
                        mLetters.getY() - viewHeight / 4,
                        mLetters.getY());
        ////END OF YChange

        ////MainChange
        entryAnimator =
                ObjectAnimator.ofPropertyValuesHolder(mLetters,
                        pvhAlpha, pvhScaleX, pvhScaleY, pvhPosX, pvhPosY);
        // The entry lasts 650 ms, together with the fade from 0.3 and the scale from half size.
        entryAnimator.setDuration(650);
        entryAnimator.setStartDelay(0);
        entryAnimator.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLetters.setVisibility(VISIBLE);
            }
        });
        ////END OF MainChange

        animators.add(entryAnimator);
        letterEntryAnimator = entryAnimator;
        letterAnimatorSet.playTogether(letterEntryAnimator);

        //ANIMATION : Exit Letters
        Animator exitAnimator;
        objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mLetters,
                        PropertyValuesHolder.ofFloat(
                                RelativeLayout.ALPHA,
                                1f,
                                0f
                        ),
                        PropertyValuesHolder.ofFloat(
                                RelativeLayout.Y,
                                mLetters.getY(),
                                mLetters.getY() - mLetters.getHeight() / 2
                        ),
                        PropertyValuesHolder.ofFloat(
                                RelativeLayout.SCALE_X,
                                1f,
                                1.4f
                        ),
                        PropertyValuesHolder.ofFloat(
                                RelativeLayout.SCALE_Y,
                                1f,
                                1.4f
                        )
                );
        objectAnimator.setDuration(800);
        // The exit starts at 1700 ms and ends at 2500 ms, the same moment the sun-burst rotation
        // ends.
        objectAnimator.setStartDelay(1700);

        exitAnimator = objectAnimator;
        letterExitAnimator = exitAnimator;
        letterAnimatorSet.playTogether(letterExitAnimator);

        //ANIMATION : End of Letter View

        //setUP of animatorSet
        animatorSet.playTogether(letterAnimatorSet);

        // Set up End Listener
        animatorSet.addListener(new SimpleEndAnimatorListener() {
            @Override
            public void onEnd(Animator animation) {
                // An AnimatorSet ends only after all its children end, so finish() waits for the
                // longest part, at least 2500 ms.
                finish();
            }
        });
        // Assign animators
        animators.add(animatorSet);
        // Start
        animatorSet.start();

        //Sound
        playSound(2131689518);
    }

    public static class Builder extends AnimationBuilder {

        @Override
        public Animation build() {
            // The caller, such as SlotsWinAnimationDialog, sets the builder's context and sound
            // player; no XML attributes or style are used.
            return new AwesomeSlotsWinAnimation(context, null, 0, soundPlayer);
        }
    }
}
