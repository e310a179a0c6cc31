package pch.apps.pchslots.ui.slot_machine.paylines;

import android.animation.ValueAnimator;

public class WhiteBox$1 implements ValueAnimator.AnimatorUpdateListener {
    public final WhiteBox whiteBox;

    public WhiteBox$1(WhiteBox whiteBox) {
        this.whiteBox = whiteBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Sets the hidden fraction to the animated value, then redraws so onDraw clips to the new
        // width.
        this.whiteBox.rightMargin = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.whiteBox.invalidate();
    }
}
