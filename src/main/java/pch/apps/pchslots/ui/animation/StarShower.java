/*
 * Builds a falling, spinning star animation inside this frame layout. createShowerAnimator first
 * removes any earlier stars, then lays out StarView children in levels of columns spaced by
 * R.dimen.star_spacing. Each star gets a randomly offset rotation and a fade-and-fall animator,
 * and all of them are joined in one returned set. Width and height are read at call time, so the
 * view must already be laid out.
 */
package pch.apps.pchslots.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.libraries.ui.widgets.animations.Animators;
import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.common.StarView;

public class StarShower extends FrameLayout {
    /**
     * Stars from the latest createShowerAnimator call, in creation order; star i sits in level i /
     * columns and column i % columns.
     */
    public List<StarView> mStarViews;
    /**
     * Supplies each star's start jitter within its 400 ms level.
     */
    public Random mRandom;

    public StarShower(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mStarViews = new ArrayList<>();
        mRandom = new Random();

        // Stars start a tenth of the view height above the top, so children must not be clipped to
        // this layout's bounds.
        setClipChildren(false);
    }


    /**
     * @param duration   stars show period
     * @param startDelay delay until start
     * @return {@link Animator}
     */
    public Animator createShowerAnimator(long duration, long startDelay) {
        // One level per full 400 ms of duration: 2000 ms gives 5 levels, and anything under 400 ms
        // gives 0, so no stars are created.
        int levels = (int) (duration / 400L);
        removeAllViews();
        mStarViews.clear();
        int width = getWidth();
        int spacing = getResources().getDimensionPixelOffset(R.dimen.star_spacing);
        // Example: width 1080 and spacing 60 give 18 columns; a width of 0 before layout gives no
        // stars.
        int colNumber = width / spacing;
        for (int i = 0; i < levels * colNumber; i++) {
            // With 18 columns, star 40 lands in column 4, at x = 240.
            int xPos = spacing * (i % colNumber);
            @ColorInt
            int color = ContextCompat.getColor(getContext(), R.color.star_background);
            StarView view = new StarView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setY(0);
            view.setX(xPos);
            view.setColor(color);
            view.setVisibility(View.INVISIBLE);
            addView(view);
            mStarViews.add(view);
        }

        AnimatorSet mainAnimator = Animators.delayedAnimatorSet(startDelay);
        for (int i = 0; i < mStarViews.size(); i++) {
            // mStarViews.size() / levels equals the column count, so this is i / columns; with 18
            // columns, star 40 is in level 2.
            int levelIndex = (int) Math.floor(i / (mStarViews.size() / levels));
            long itemStartDelay = levelIndex * 400 + mRandom.nextInt(400);
            long maxDuraction = 2000L;
            // Caps each star at 2000 ms, or trims it so it ends with the shower. The largest delay
            // is levels * 400 - 1, which is below duration, so the result is at least 1 ms.
            // Example: duration 2000 and delay 900 give 1100 ms.
            long itemDuration = duration > maxDuraction + itemStartDelay ? maxDuraction : duration - itemStartDelay;
            StarView view = mStarViews.get(i);
            // Shorter-lived stars fall less: 1100 ms gives 0.55, so the fall ends at 0.4125 of the
            // height.
            float distribution = itemDuration / (float) maxDuraction;
            AnimatorSet starAnimator = Animators.delayedAnimatorSet(itemStartDelay);

            Random random = new Random();
            // Random start angles keep neighbouring stars from spinning in step; each axis makes
            // one full turn by 90% of the star's time.
            float startRotationY = random.nextInt(360);
            Keyframe[] rotationYFrames = {Keyframe.ofFloat(0f, startRotationY), Keyframe.ofFloat(0.5f, startRotationY + 180f),
                    Keyframe.ofFloat(0.9f, startRotationY + 360f)};
            PropertyValuesHolder rotationY = PropertyValuesHolder.ofKeyframe(View.ROTATION_Y, rotationYFrames);
            float startRotationX = random.nextInt(360);
            Keyframe[] rotationXFrames = {Keyframe.ofFloat(0f, startRotationX), Keyframe.ofFloat(0.5f, startRotationX + 180f),
                    Keyframe.ofFloat(0.9f, startRotationX + 360f)};
            ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofKeyframe(View.ROTATION_X, rotationXFrames), rotationY);
            rotateAnimator.setDuration(itemDuration);
            rotateAnimator.setStartDelay(0L);
            // the star stays hidden until its own animation starts
            rotateAnimator.addListener(new SimpleStartAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            starAnimator.playTogether(rotateAnimator);

            Animator translateAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, getHeight() * -0.1f, distribution * 0.75f * getHeight()));
            translateAnimation.setDuration(itemDuration);
            starAnimator.playTogether(translateAnimation);
            mainAnimator.playTogether(starAnimator);
        }

        // The shower itself becomes visible only when the delayed set starts, so callers can keep
        // it hidden until then.
        mainAnimator.addListener(new SimpleStartAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }
        });

        return mainAnimator;
    }
}
