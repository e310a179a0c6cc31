/*
 * Runs the epic-win sequence: background fade, flash, streak, letter-by-letter sign intro,
 * fireworks show, sign outro with star bursts, then background fade-out. Each private getter
 * builds one animator, appends it to the inherited animators list and returns it. startAnimation
 * adds every one of them, unlinked, to a single AnimatorSet, so they all start together and their
 * start delays alone set the timeline. Sounds are scheduled from the same delays, and finish()
 * runs when the whole set ends.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pch.apps.libraries.ui.widgets.sound.SoundPlayer;
import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.animation.Animation;
import pch.apps.pchslots.ui.animation.AnimationBuilder;
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;

public class EpicSlotsWinAnimation extends Animation {

    // Durations
    private static final float BACKGROUND_IN_DURATION = 360.0f;
    private static final float BACKGROUND_OUT_DURATION = 420.0f;
    private static final float FIREWORK_SHOW_DURATION = 3360.0f;
    private static final float SIGN_INTRO_DURATION = 990.000061f;
    private static final float SIGN_OUTRO_DURATION = 510.0f;
    private static final float FLASH_DURATION = 210.0f;
    private static final float STREAK_DURATION = 390.0f;

    // Delays
    private static final float FLASH_DELAY = 480.0f;
    private static final float STREAK_DELAY = 600.0f;
    private static final float SIGN_INTRO_DELAY = 510.0f;
    private static final float BACKGROUND_OUT_DELAY = 5580.0f;
    private static final float SIGN_OUTRO_DELAY = 4800.0f;

    @BindView(R.id.epic_slots_win_fireworks_show)
    public FireworksShowView mFireworks;
    @BindView(R.id.epic_slots_win_background)
    public View mBackground;
    @BindView(R.id.epic_slots_win_streak)
    public ImageView mStreak;
    @BindView(R.id.epic_slots_win_animation_sign)
    public EpicSignView mEpicSign;
    @BindView(R.id.epic_slots_win_flash)
    public ImageView mFlash;

    public static class Builder extends AnimationBuilder {
        @Override
        public Animation build() {
            // Always passes null attributes and a default style of 0.
            return new EpicSlotsWinAnimation(context, null, 0, soundPlayer);
        }
    }


    public EpicSlotsWinAnimation(Context context, AttributeSet attrs, int defStyleAttr, SoundPlayer soundPlayer) {
        super(context, null, defStyleAttr, soundPlayer);

        // The layout must be inflated before ButterKnife.bind, which looks up the inflated views.
        LayoutInflater.from(getContext()).inflate(2131427627, this);

        ButterKnife.bind(this, this);

        final Handler mHandler = new Handler();

        // The background and the streak stay hidden until the start listeners of their animators
        // make them visible.
        mBackground.setVisibility(INVISIBLE);

        mStreak.setVisibility(INVISIBLE);
    }

    @Override
    public int[] getSoundResourceIds() {
        // These are the same five values that startAnimation passes to playSound, playSoundDelayed
        // and playSoundAfter.
        return new int[] {
                2131689477,
                2131689478,
                2131689479,
                2131689480,
                2131689476
        };
    }

    /**
     * Starts with the master set and no delay, and reaches full opacity at 360 ms.
     */
    private Animator getBackgroundInAnimation() {
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mBackground, ALPHA, 0.0f, 1.0f);
        fadeAnimator.setDuration(Math.round(BACKGROUND_IN_DURATION));
        fadeAnimator.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBackground.setVisibility(VISIBLE);
            }
        });
        animators.add(fadeAnimator);

        return fadeAnimator;
    }

    private Animator getBackgroundOutAnimation() {
        final ObjectAnimator circle = ObjectAnimator.ofFloat(mBackground, ALPHA, 1f, 0f);
        circle.setDuration(Math.round(BACKGROUND_OUT_DURATION));
        // Runs from 5580 ms to 6000 ms, later than every other fixed delay plus duration in this
        // class.
        circle.setStartDelay(Math.round(BACKGROUND_OUT_DELAY));

        animators.add(circle);
        return circle;
    }

    private Animator getFlashAnimation() {
        // The width is read when this method runs. If mFlash has not been laid out yet, the value
        // is 0 and the flash does not move.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0, mFlash.getWidth());
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(mFlash, xHolder);
        translate.setDuration(Math.round(FLASH_DURATION));
        translate.setStartDelay(Math.round(FLASH_DELAY));
        translate.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFlash.setVisibility(VISIBLE);
            }
        });

        animators.add(translate);
        return translate;
    }

    /**
     * Reads epicSign.animationSetups, which stays null until the sign has been measured. For
     * letter 0 the times are 990 × 0.4 = 396 ms in total, round(396 × 0.3) = 119 ms of movement, a
     * fade of round(119 × 0.2) = 24 ms, 277 ms of twinkle, and no delay. All of it is offset by
     * the set's 510 ms delay.
     */
    private Animator getSignIntroAnimator() {
        final EpicSignView epicSign = mEpicSign;
        float duration = Math.round(SIGN_INTRO_DURATION);

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> letterAnimators = new ArrayList<>();
        for (int i = 0; i < epicSign.letterViews.length; i++) {
            EpicSignView.AnimationSetup setup = epicSign.animationSetups.get(i);
            long letterDuration = Math.round(setup.startFraction * duration);
            long moveDuration = Math.round(letterDuration * setup.durationFraction);
            // The delays are spread across the letters. Letter 9 waits round(990 × 0.44) = 436 ms.
            long letterDelay = Math.round(duration * setup.delayFraction);
            TwinklingLetterView letter = epicSign.letterViews[i];

            // Letter shrinks from double size while sliding into place
            AnimatorSet letterSet = new AnimatorSet();
            ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(letter,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, setup.offsetX, 0.0f));
            move.setDuration(moveDuration);
            move.addListener(new TwinklingLetterView.ShowOnStartListener(letter));

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(letter, View.ALPHA, 0.0f, 1.0f);
            fadeIn.setDuration(Math.round(moveDuration * 0.2f));

            // Twinkle flares up and fades out for the rest of the letter's time
            Keyframe[] keyframes = {Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.2f, 1.0f),
                    Keyframe.ofFloat(1.0f, 0.0f)};
            ObjectAnimator twinkle = ObjectAnimator.ofPropertyValuesHolder(letter.twinkle,
                    PropertyValuesHolder.ofKeyframe(ImageView.ALPHA, keyframes),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.35f, 1.2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.35f, 1.2f));
            // The twinkle fills the rest of the letter's time, so move plus twinkle lasts
            // letterDuration.
            twinkle.setDuration(letterDuration - moveDuration);
            twinkle.setStartDelay(0L);

            letterSet.playSequentially(move, twinkle);
            // fadeIn has no link to move or twinkle, so it starts with the letter set, at the same
            // moment as move.
            letterSet.play(fadeIn);
            letterSet.setStartDelay(letterDelay);
            letterAnimators.add(letterSet);
        }
        set.playTogether(letterAnimators);
        set.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                epicSign.setVisibility(View.VISIBLE);
            }
        });
        set.setStartDelay(Math.round(SIGN_INTRO_DELAY));
        animators.add(set);
        return set;
    }

    private Animator getSignOutroAnimator() {
        EpicSignView epicSign = mEpicSign;
        // Each letter fades for round(510 × 0.25) = 128 ms. Letter 0 starts after round(0.08 ×
        // 510) = 41 ms and letter 9 after 423 ms. Counting the 4800 ms set delay, the last letter
        // ends at 5351 ms.
        float duration = Math.round(SIGN_OUTRO_DURATION);
        long letterDuration = Math.round(0.25f * duration);

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> letterAnimators = new ArrayList<>();
        for (int i = 0; i < epicSign.letterViews.length; i++) {
            long letterDelay = Math.round(epicSign.animationSetups.get(i).outroDelayFraction * duration);
            TwinklingLetterView letter = epicSign.letterViews[i];
            ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(letter,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.5f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
            fadeOut.setDuration(letterDuration);
            fadeOut.setStartDelay(letterDelay);
            letterAnimators.add(fadeOut);
        }
        set.playTogether(letterAnimators);
        set.setStartDelay(Math.round(SIGN_OUTRO_DELAY));
        animators.add(set);
        return set;
    }

    private Animator getFireworksAnimator() {
        // The show is given 3360 ms and a 990 ms start delay, which matches the intro length.
        // startAnimation adds the same offset to the firework sound times.
        final AnimatorSet fireworkAnimator = mFireworks.createShowAnimator(Math.round(FIREWORK_SHOW_DURATION), Math.round(SIGN_INTRO_DURATION));
        animators.add(fireworkAnimator);
        return fireworkAnimator;
    }

    private Animator getSignStarsAnimator() {
        EpicSignView epicSign = mEpicSign;
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> burstAnimators = new ArrayList<>();
        // The bursts use twice the outro length, 1020 ms, as their base. Each burst lasts
        // round(0.125 × 1020) = 128 ms. Letter 0's burst waits 41 ms and letter 9's waits 423 ms,
        // so each burst lines up with the outro fade of its letter.
        float duration = Math.round(SIGN_OUTRO_DURATION * 2f);
        long burstDuration = Math.round(0.125f * duration);
        for (int i = 0; i < epicSign.starBursts.size(); i++) {
            StarBurstRemixView burst = epicSign.starBursts.get(i);
            burst.setUpAnimation(burstDuration);
            AnimatorSet burstAnimation = burst.getBurstAnimation();
            // The anchor is read now, so the letters must be laid out before this method is
            // called.
            PointF anchor = epicSign.letterViews[i].getAnchor();

            // Puts the burst onto its letter's anchor when it starts
            ObjectAnimator place = ObjectAnimator.ofPropertyValuesHolder(burst,
                    PropertyValuesHolder.ofFloat(View.X, 0.0f, anchor.x - epicSign.starburstParent.getX()),
                    PropertyValuesHolder.ofFloat(View.Y, 0.0f, anchor.y - epicSign.starburstParent.getY()));
            place.setDuration(0L);
            // With zero duration and play-together, the burst jumps to its letter when its own
            // burst animation starts.
            burstAnimation.playTogether(place);
            burstAnimation.setStartDelay(Math.round(epicSign.animationSetups.get(i).burstDelayFraction * duration));
            burstAnimators.add(burstAnimation);
        }
        set.playTogether(burstAnimators);
        set.setStartDelay(Math.round(SIGN_OUTRO_DELAY));
        animators.add(set);
        return set;
    }

    private Animator getStreakAnimation() {
        // The streak slides from just past the left edge of this view to its right edge. Both
        // widths are read when this method runs.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(TRANSLATION_X, -mStreak.getWidth(), getWidth());
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(mStreak, xHolder);
        translate.setDuration(Math.round(STREAK_DURATION));
        translate.setStartDelay(Math.round(STREAK_DELAY));
        translate.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStreak.setVisibility(VISIBLE);
            }
        });

        animators.add(translate);
        return translate;
    }

    @Override
    public void startAnimation() {
        AnimatorSet set = new AnimatorSet();

        set.play(getBackgroundInAnimation());
        set.play(getFlashAnimation());
        set.play(getStreakAnimation());
        set.play(getSignIntroAnimator());
        set.play(getFireworksAnimator());
        set.play(getSignOutroAnimator());
        set.play(getSignStarsAnimator());
        set.play(getBackgroundOutAnimation());

        // Played at once, with the background fade-in.
        playSound(2131689477);

        long[] fireworkStarts = mFireworks.getFireworksStart();
        long offset = Math.round(SIGN_INTRO_DURATION);

        // When the array is non-null it must hold at least five entries, because indices 0 to 4
        // are read. Each time is offset by the 990 ms that the fireworks wait before starting.
        if (fireworkStarts != null) {
            playSoundDelayed(2131689478, 0.5f, offset + fireworkStarts[0]);
            playSoundDelayed(2131689479, 0.5f, offset + fireworkStarts[1]);
            playSoundDelayed(2131689480, 0.5f, offset + fireworkStarts[2]);
            playSoundDelayed(2131689478, 0.5f, offset + fireworkStarts[3]);
            playSoundDelayed(2131689479, 0.5f, offset + fireworkStarts[4]);
        }

        // Scheduled at the 4800 ms outro delay, together with the sign outro and the star bursts.
        playSoundAfter(2131689476, Math.round(SIGN_OUTRO_DELAY));

        // finish() runs only after the last child of the set has ended.
        set.addListener(new SimpleEndAnimatorListener() {
            @Override
            public void onEnd(Animator animation) {
                finish();
            }
        });

        animators.add(set);
        set.start();
    }
}
