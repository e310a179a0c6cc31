package pch.apps.pchslots.ui.slot_machine.win_animation.great;

import android.animation.Animator;
import android.view.View;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

/**
 * Start listener for the background fade: it makes mBackground visible as the alpha animation
 * begins.
 */
public class GreatSlotsWinAnimation$3 extends SimpleStartAnimatorListener {
    public final GreatSlotsWinAnimation animation;

    public GreatSlotsWinAnimation$3(final GreatSlotsWinAnimation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        this.animation.mBackground.setVisibility(View.VISIBLE);
    }
}
