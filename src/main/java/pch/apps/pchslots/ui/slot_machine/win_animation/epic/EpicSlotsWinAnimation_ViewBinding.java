/*
 * Connects an EpicSlotsWinAnimation to its five child views by id, storing each in the matching
 * field. unbind clears those fields and throws if it is called a second time.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class EpicSlotsWinAnimation_ViewBinding implements Unbinder {
  public EpicSlotsWinAnimation target;

  @UiThread
  public EpicSlotsWinAnimation_ViewBinding(EpicSlotsWinAnimation target, View view) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong type fails when the binding
    // is made, before any animator is built.
    target.mBackground = Utils.findRequiredView(view, R.id.epic_slots_win_background, "field 'mBackground'");
    target.mEpicSign = Utils.findRequiredViewAsType(view, R.id.epic_slots_win_animation_sign, "field 'mEpicSign'", EpicSignView.class);
    target.mFireworks = Utils.findRequiredViewAsType(view, R.id.epic_slots_win_fireworks_show, "field 'mFireworks'", FireworksShowView.class);
    target.mFlash = Utils.findRequiredViewAsType(view, R.id.epic_slots_win_flash, "field 'mFlash'", ImageView.class);
    target.mStreak = Utils.findRequiredViewAsType(view, R.id.epic_slots_win_streak, "field 'mStreak'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpicSlotsWinAnimation target = this.target;
    // target is set to null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mEpicSign = null;
    target.mFireworks = null;
    target.mFlash = null;
    target.mStreak = null;
  }
}
