package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.animation.Animator;
import android.view.View;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

/**
 * Shows the letter when its animator starts, undoing the INVISIBLE set in the TwinklingLetterView
 * constructor.
 */
public class TwinklingLetterView$1 extends SimpleStartAnimatorListener {
    public final TwinklingLetterView letterView;

    public TwinklingLetterView$1(final TwinklingLetterView letterView) {
        super();
        this.letterView = letterView;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        this.letterView.setVisibility(View.VISIBLE);
    }
}
