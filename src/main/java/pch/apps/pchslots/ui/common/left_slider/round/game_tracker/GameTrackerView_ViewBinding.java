/*
 * Fills the view fields of a GameTrackerView from its inflated layout and clears them again on
 * unbind. Each lookup is required, so a layout lacking one of the ids fails at bind time with an
 * error naming the field.
 */
package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class GameTrackerView_ViewBinding implements Unbinder {
    public GameTrackerView target;

    @UiThread public GameTrackerView_ViewBinding(GameTrackerView target, View source) {
        this.target = target;

        target.mLeftHeader = Utils.findRequiredViewAsType(source, R.id.left_header, "field 'mLeftHeader'", ImageView.class);
        target.mTrackerContainer = Utils.findRequiredView(source, R.id.tracker_container, "field 'mTrackerContainer'");
        target.mTracker = Utils.findRequiredViewAsType(source, R.id.tracker, "field 'mTracker'", RecyclerView.class);
    }

    @CallSuper @Override public void unbind() {
        GameTrackerView target = this.target;
        // A second unbind call is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftHeader = null;
        target.mTracker = null;
    }
}
