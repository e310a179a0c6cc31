/*
 * Connects an EpicSignView to its child views: it looks up the starburst parent and the ten letter
 * views by id and stores them in the target's fields. unbind clears those fields and may run only
 * once.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class EpicSignView_ViewBinding implements Unbinder {
  public EpicSignView target;

  @UiThread
  public EpicSignView_ViewBinding(EpicSignView target, View view) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout lacking any of these views fails at bind time.
    target.starburstParent = Utils.findRequiredViewAsType(view, R.id.steam_sign_starburst_parent_layout, "field 'starburstParent'", RelativeLayout.class);
    // The array keeps id order 1 to 10, which is the index order the sign uses for its setups and
    // bursts.
    target.letterViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_1, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_2, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_3, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_4, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_5, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_6, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_7, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_8, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_9, "field 'letterViews'", TwinklingLetterView.class),
        Utils.findRequiredViewAsType(view, R.id.steam_sign_image_view_10, "field 'letterViews'", TwinklingLetterView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EpicSignView target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the sign's child views be released while this binding object
    // is still held.
    target.starburstParent = null;
    target.letterViews = null;
  }
}
