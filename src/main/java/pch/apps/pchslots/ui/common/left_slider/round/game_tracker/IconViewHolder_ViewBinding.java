/*
 * Fills the five view fields of an IconViewHolder from its item layout and clears all of them on
 * unbind. Every lookup is required, so an item layout missing any of the ids fails when the holder
 * is created, with a message naming the field.
 */
package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class IconViewHolder_ViewBinding implements Unbinder {
    public IconViewHolder target;

    @UiThread public IconViewHolder_ViewBinding(IconViewHolder target, View source) {
        this.target = target;

        target.ivTile = Utils.findRequiredViewAsType(source, R.id.iv_tile, "field 'ivTile'", ImageView.class);
        target.checkContainer = Utils.findRequiredView(source, R.id.check_container, "field 'checkContainer'");
        target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
        target.checkCircle = Utils.findRequiredView(source, R.id.check_circle, "field 'checkCircle'");
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    }

    @CallSuper @Override public void unbind() {
        IconViewHolder target = this.target;
        // Unbinding twice throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTile = null;
        target.checkContainer = null;
        target.check = null;
        target.checkCircle = null;
        target.overlay = null;
    }
}
