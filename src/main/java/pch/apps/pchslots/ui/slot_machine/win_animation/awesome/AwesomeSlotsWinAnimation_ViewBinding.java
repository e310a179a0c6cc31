/*
 * Connects AwesomeSlotsWinAnimation's fields to views found by id under a source view, and
 * unbind() clears them again. Every lookup is required, so an id absent from the layout, or a view
 * of the wrong type, makes the constructor throw IllegalStateException. unbind() can run once; a
 * second call throws.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.awesome;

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

public class AwesomeSlotsWinAnimation_ViewBinding implements Unbinder {
  public AwesomeSlotsWinAnimation target;

  @UiThread
  public AwesomeSlotsWinAnimation_ViewBinding(AwesomeSlotsWinAnimation target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredView(source, R.id.background, "field 'mBackground'");
    target.mLetters = Utils.findRequiredViewAsType(source, R.id.letters, "field 'mLetters'", ImageView.class);
    target.mRadiation = Utils.findRequiredViewAsType(source, R.id.radial, "field 'mRadiation'", GlowingRadiationView.class);
    target.mStarBurstCentre = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarBurstCentre'", StarBurstRemixView.class);
    target.mSunBurstRays = Utils.findRequiredViewAsType(source, R.id.sunburst_view, "field 'mSunBurstRays'", SunBurstRaysView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwesomeSlotsWinAnimation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a later unbind call sees null and
    // throws.
    this.target = null;

    target.mBackground = null;
    target.mLetters = null;
    target.mRadiation = null;
    target.mStarBurstCentre = null;
    target.mSunBurstRays = null;
  }
}
