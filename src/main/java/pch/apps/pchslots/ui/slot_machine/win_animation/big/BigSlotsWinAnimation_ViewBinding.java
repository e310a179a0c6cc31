/*
 * Connects BigSlotsWinAnimation's six view fields to views found inside the source view, and later
 * clears them. The animation binds itself as both target and source, so every lookup searches its
 * own inflated layout.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.big;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.animation.StarBurstRemixView;
import pch.apps.pchslots.ui.slot_machine.win_animation.GlowingRadiationView;
import pch.apps.pchslots.ui.slot_machine.win_animation.SunBurstRaysView;

/**
 * Assigns the six bound fields from source by id, and nulls them on unbind.
 */
public class BigSlotsWinAnimation_ViewBinding implements Unbinder {

    /**
     * Non-null only while bound; unbind sets it to null first.
     */
    public BigSlotsWinAnimation target;

    @UiThread
    public BigSlotsWinAnimation_ViewBinding(BigSlotsWinAnimation target, View source) {
        this.target = target;

        // The lookups are independent, so their order does not matter. Each one throws, naming the
        // field, when its id is missing from source, and each typed lookup also throws when the
        // view has another class.
        target.mBackground = Utils.findRequiredView(source, R.id.background, "field 'mBackground'");
        target.mLetters = Utils.findRequiredViewAsType(source, R.id.letters, "field 'mLetters'", ImageView.class);
        target.mRadiation = Utils.findRequiredViewAsType(source, R.id.radiation, "field 'mRadiation'", GlowingRadiationView.class);
        target.mStarBurstLeft = Utils.findRequiredViewAsType(source, R.id.star_burst_left, "field 'mStarBurstLeft'", StarBurstRemixView.class);
        target.mStarBurstRight = Utils.findRequiredViewAsType(source, R.id.star_burst_right, "field 'mStarBurstRight'", StarBurstRemixView.class);
        target.mSunBurstRays = Utils.findRequiredViewAsType(source, R.id.sun_burst_rays, "field 'mSunBurstRays'", SunBurstRaysView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and cleared before the fields are nulled, so a second
        // unbind throws instead of running again.
        BigSlotsWinAnimation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, startAnimation would find every bound field null.
        target.mBackground = null;
        target.mLetters = null;
        target.mRadiation = null;
        target.mStarBurstLeft = null;
        target.mStarBurstRight = null;
        target.mSunBurstRays = null;
    }
}
