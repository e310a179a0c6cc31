package pch.apps.pchslots.ui.slot_machine.win_animation.great;

import android.animation.Animator;
import android.view.View;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

/**
 * Start listener for the sun-burst set: it makes mSunBurstRays visible as its rotation and
 * scale-up begin.
 */
public class GreatSlotsWinAnimation$4 extends SimpleStartAnimatorListener {
    public final GreatSlotsWinAnimation animation;

    public GreatSlotsWinAnimation$4(final GreatSlotsWinAnimation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        this.animation.mSunBurstRays.setVisibility(View.VISIBLE);
    }
}
