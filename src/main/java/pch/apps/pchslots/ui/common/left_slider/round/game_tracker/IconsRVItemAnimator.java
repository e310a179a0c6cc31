/*
 * Animates only change events. When a rebound tile has its check visible, it plays a completion
 * sequence: the overlay fades in and out, then the check and its circle bounce. Disappearance,
 * appearance and persistence events get no animation. Each animated holder is reported finished
 * through dispatchAnimationFinished when its animator set ends.
 */
package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener;

import pch.apps.libraries.ui.widgets.animations.Animators;

import timber.log.Timber;

public class IconsRVItemAnimator extends RecyclerView.ItemAnimator {

    /**
     * Time base in ms; each step below lasts a fixed fraction of it.
     */
    public long duration;
    /**
     * Start delay for the whole set; GameTrackerView passes 0.
     */
    public long delay;
    public int color;

    public IconsRVItemAnimator(long duration, long delay, @ColorInt int color) {
        this.duration = duration;
        this.delay = delay;
        this.color = color;
    }

    @Override public void runPendingAnimations() {
    }

    @Override public void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override public void endAnimations() {
    }

    @Override public boolean isRunning() {
        return false;
    }

    @Override public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        // Reported finished right away, since removed tiles are not animated.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        return false;
    }

    @Override public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        return false;
    }

    @Override public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull final RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
        final IconViewHolder itemHolder = (IconViewHolder) newHolder;
        // When the change produced a new holder, the old one is released at once and only the new
        // holder is animated.
        if (oldHolder != newHolder) {
            dispatchAnimationFinished(oldHolder);
        }
        // onBindViewHolder shows the check only for completed tiles, so only those animate; tiles
        // going back to uncompleted finish with no animation.
        if (itemHolder.checkContainer.getVisibility() == View.VISIBLE) {
            Timber.d("Round Completed..scheduling an item animation", new Object[0]);

            AnimatorSet animatorSet = Animators.delayedAnimatorSet(delay);
            // The reset on start hides the check and clears the tint that binding just applied, so
            // the completed look comes back only through the steps below.
            animatorSet.addListener(new IconViewHolder.ResetOnStartListener(itemHolder));

            //duration of check appearance
            long t1 = duration;

            //time of tile greyout
            float greyOutPart = 0.2f;
            // With the 630 ms duration from GameTrackerView, the fade-in takes 126 ms and runs
            // from 0 to 126.
            long t2 = (long) (greyOutPart * t1);
            ObjectAnimator greyOutTile = ObjectAnimator.ofFloat(itemHolder.overlay, View.ALPHA, 0f, 1f);
            // At the end of this fade-in the listener reapplies the tint and shows the check
            // again.
            greyOutTile.addListener(new IconViewHolder.GreyOutListener(itemHolder, color));

            greyOutTile.setDuration(t2);
            animatorSet.playTogether(greyOutTile);

            //time of grey overlay fading out
            float greyOutShrinkingPart = 0.27f;
            // Fade-out of 170 ms, starting when the fade-in ends at 126 and ending at 296.
            long t3 = (long) (greyOutShrinkingPart * t1);
            ObjectAnimator greyOutShriking = ObjectAnimator.ofFloat(itemHolder.overlay, View.ALPHA, 1f, 0f);
            greyOutShriking.setDuration(t3);
            greyOutShriking.setStartDelay(t2);
            animatorSet.playTogether(greyOutShriking);

            //time given to check bounce
            float checkBouncePart = 0.47f;
            // Check bounce of 296 ms, running from 170 to 466, because it starts after t3 rather
            // than after the fade-out.
            long animatedCheckPart = (long) (checkBouncePart * t1);

            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.2f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.2f, 1f);

            ObjectAnimator bounceXY = ObjectAnimator.ofPropertyValuesHolder(itemHolder.check, pvhScaleX, pvhScaleY);
            bounceXY.setStartDelay(t3);
            bounceXY.setDuration(animatedCheckPart);
            animatorSet.playTogether(bounceXY);

            float checkCirclePart = 0.6f;
            // Circle bounce of 378 ms, from 170 to 548; it is the last step to finish, so the set
            // ends with it.
            long t4 = (long) (checkCirclePart * t1);

            ObjectAnimator circleBounceXY = ObjectAnimator.ofPropertyValuesHolder(itemHolder.checkCircle, pvhScaleX, pvhScaleY);
            circleBounceXY.setStartDelay(t3);
            circleBounceXY.setDuration(t4);
            animatorSet.playTogether(circleBounceXY);

            animatorSet.addListener(new SimpleEndAnimatorListener() {
                @Override public void onEnd(Animator animation) {
                    // Tells RecyclerView that the change animation for this holder is done.
                    dispatchAnimationFinished(itemHolder);
                }
            });
            animatorSet.start();
        } else {
            dispatchAnimationFinished(itemHolder);
        }
        // Returns false whether or not an animation was started, so RecyclerView does not call
        // runPendingAnimations for this change.
        return false;
    }
}
