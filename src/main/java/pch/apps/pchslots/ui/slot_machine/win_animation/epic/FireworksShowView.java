/*
 * Builds the timed animation for a show of five fireworks and scales the show once so it fits the
 * screen. ButterKnife.bind in the constructor fills the five FireworkView fields from the inflated
 * layout. createShowAnimator computes each firework's start offset from the total duration, stores
 * the offsets in fireworksStart and combines one animator per firework into a single AnimatorSet.
 * getFireworksStart returns those offsets, so it returns null until createShowAnimator has run.
 * onMeasure applies a uniform scale on the first measure pass after the view has a width.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchslots.R;

public class FireworksShowView extends LinearLayout {

    /**
     * Set when the screen-fit scale is applied, so the scale is computed and set only once.
     */
    public boolean scaleApplied;

    public long[] fireworksStart = null;

    @BindView(R.id.firework_top_left)
    public FireworkView fireworkTopLeft;

    @BindView(R.id.firework_top_right)
    public FireworkView fireworkTopRight;

    @BindView(R.id.firework_center)
    public FireworkView fireworkCenter;

    @BindView(R.id.firework_bottom_left)
    public FireworkView fireworkBottomLeft;

    @BindView(R.id.firework_bottom_right)
    public FireworkView fireworkBottomRight;

    public FireworksShowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.view_fireworks_show, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Offsets are fixed fractions of the total duration; for a duration of 3000 they are 0, 630,
     * 975, 1350 and 1980 ms.
     */
    private void setFireworksStart(long duration) {
        fireworksStart = new long[5];
        fireworksStart[0] = 0;
        fireworksStart[1] = Math.round(0.21f * duration);
        fireworksStart[2] = Math.round(0.325f * duration);
        fireworksStart[3] = Math.round(0.45f * duration);
        fireworksStart[4] = Math.round(0.66f * duration);
    }

    public AnimatorSet createShowAnimator(long duration, long startDelay) {
        AnimatorSet animatorSet = new AnimatorSet();
        setFireworksStart(duration);
        // Each firework runs for a third of the total. With 3000 ms that is 990 ms, so the last
        // one starts at 1980 and ends at 2970, inside the show.
        int fireworkDuration = Math.round(0.33f * duration);
        animatorSet.play(fireworkTopLeft.createAnimator(fireworkDuration, fireworksStart[0]))
            .with(fireworkTopRight.createAnimator(fireworkDuration, fireworksStart[1]))
            .with(fireworkCenter.createAnimator(fireworkDuration, fireworksStart[2]))
            .with(fireworkBottomLeft.createAnimator(fireworkDuration, fireworksStart[3]))
            .with(fireworkBottomRight.createAnimator(fireworkDuration, fireworksStart[4]));
        animatorSet.setStartDelay(startDelay);
        return animatorSet;
    }

    public long[] getFireworksStart() {
        return fireworksStart;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() is still 0 before the first layout, so the scale waits for a later pass. Edit
        // mode skips it so the layout preview stays unscaled.
        if (!isInEditMode() && getWidth() != 0 && !scaleApplied) {
            scaleApplied = true;
            // Scale the show so that it spans 80% of the screen width
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(size);
            }
            // For example, a 1080 px wide screen and a 540 px wide view give 0.8 * 1080 / 540 =
            // 1.6.
            float scaleFactor = 0.8f * size.x / getWidth();
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
        }
    }
}
