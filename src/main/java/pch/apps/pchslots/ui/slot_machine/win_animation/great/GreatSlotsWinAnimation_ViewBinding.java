/*
 * Connects GreatSlotsWinAnimation's eight view fields to the views with matching ids, and can
 * clear them again. The constructor looks each id up under source. The background and both thumbs
 * are taken as plain Views; the others are also cast to their declared types. A missing view or a
 * wrong type fails here rather than later in startAnimation. unbind nulls every field and may be
 * called only once per binding.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.great;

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

public class GreatSlotsWinAnimation_ViewBinding implements Unbinder {

    public GreatSlotsWinAnimation target;

    @UiThread
    public GreatSlotsWinAnimation_ViewBinding(GreatSlotsWinAnimation target, View source) {
        // Stored so unbind can reach the fields; setting it to null later marks the binding as
        // released.
        this.target = target;

        target.mBackground = Utils.findRequiredView(source, R.id.background, "field 'mBackground'");
        target.mLeftThumbs = Utils.findRequiredView(source, R.id.left_thumbs, "field 'mLeftThumbs'");
        target.mLetters = Utils.findRequiredViewAsType(source, R.id.letters, "field 'mLetters'", ImageView.class);
        target.mRadiation = Utils.findRequiredViewAsType(source, R.id.radiation, "field 'mRadiation'", GlowingRadiationView.class);
        target.mRightThumbs = Utils.findRequiredView(source, R.id.right_thumbs, "field 'mRightThumbs'");
        target.mStarBurstCentre = Utils.findRequiredViewAsType(source, R.id.star_burst_centre, "field 'mStarBurstCentre'", StarBurstRemixView.class);
        target.mStarBurstLeft = Utils.findRequiredViewAsType(source, R.id.star_burst_left, "field 'mStarBurstLeft'", StarBurstRemixView.class);
        target.mSunBurstRays = Utils.findRequiredViewAsType(source, R.id.sun_burst_rays, "field 'mSunBurstRays'", SunBurstRaysView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GreatSlotsWinAnimation target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mLeftThumbs = null;
        target.mLetters = null;
        target.mRadiation = null;
        target.mRightThumbs = null;
        target.mStarBurstCentre = null;
        target.mStarBurstLeft = null;
        target.mSunBurstRays = null;
    }
}
