/*
 * Connects FireworksShowView's five firework fields to the views with matching ids, and can clear
 * them again. The constructor looks each view up under source and casts it to FireworkView,
 * failing if one is absent. unbind nulls the fields and may be called only once.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class FireworksShowView_ViewBinding implements Unbinder {

    public FireworksShowView target;

    @UiThread
    public FireworksShowView_ViewBinding(FireworksShowView target, View source) {
        // Kept so unbind can reach the fields to clear them; setting it to null later marks the
        // binding as released.
        this.target = target;

        target.fireworkBottomLeft = Utils.findRequiredViewAsType(source, R.id.firework_bottom_left, "field 'fireworkBottomLeft'", FireworkView.class);
        target.fireworkBottomRight = Utils.findRequiredViewAsType(source, R.id.firework_bottom_right, "field 'fireworkBottomRight'", FireworkView.class);
        target.fireworkCenter = Utils.findRequiredViewAsType(source, R.id.firework_center, "field 'fireworkCenter'", FireworkView.class);
        target.fireworkTopLeft = Utils.findRequiredViewAsType(source, R.id.firework_top_left, "field 'fireworkTopLeft'", FireworkView.class);
        target.fireworkTopRight = Utils.findRequiredViewAsType(source, R.id.firework_top_right, "field 'fireworkTopRight'", FireworkView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FireworksShowView target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fireworkBottomLeft = null;
        target.fireworkBottomRight = null;
        target.fireworkCenter = null;
        target.fireworkTopLeft = null;
        target.fireworkTopRight = null;
    }
}
