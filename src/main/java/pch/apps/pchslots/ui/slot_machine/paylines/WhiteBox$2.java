package pch.apps.pchslots.ui.slot_machine.paylines;

import android.animation.ValueAnimator;

public class WhiteBox$2 implements ValueAnimator.AnimatorUpdateListener {
    public final WhiteBox whiteBox;

    public WhiteBox$2(WhiteBox whiteBox) {
        this.whiteBox = whiteBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Every frame builds a new border drawable in the interpolated colour; stroke width stays
        // 4 dp.
        this.whiteBox.border.setBorderColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
