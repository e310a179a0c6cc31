/*
 * Animator listener that calls a RadiationAnimatorListener's onStart when the animation starts;
 * the listener must be non-null.
 */
package pch.apps.pchslots.ui.common;

import android.animation.Animator;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

public class RadiationStartListener extends SimpleStartAnimatorListener {
    public final AnchoredRadiationView.RadiationAnimatorListener listener;
    public final AnchoredRadiationView view;

    public RadiationStartListener(AnchoredRadiationView view, AnchoredRadiationView.RadiationAnimatorListener listener) {

        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }
}
