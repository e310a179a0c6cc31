/*
 * Fills BalloonShowView.balloonViews from the inflated view by resource id, and clears the array
 * again on unbind. The array order here (left, left horizontal, center, right, right horizontal)
 * is the index order that BalloonShowView pairs with its setup table.
 */
package pch.apps.pchslots.ui.animation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class BalloonShowView_ViewBinding implements Unbinder {
  public BalloonShowView balloonShowView;

  @UiThread
  public BalloonShowView_ViewBinding(BalloonShowView balloonShowView, View view) {
    this.balloonShowView = balloonShowView;

    // findRequiredViewAsType throws when an id is missing or its view has the wrong type.
    balloonShowView.balloonViews = Utils.arrayFilteringNull(new BalloonView[]{
            Utils.findRequiredViewAsType(view, R.id.balloon_left, "field 'balloonViews'", BalloonView.class),
            Utils.findRequiredViewAsType(view, R.id.balloon_left_horizontal, "field 'balloonViews'",
                    BalloonView.class),
            Utils.findRequiredViewAsType(view, R.id.balloon_center, "field 'balloonViews'", BalloonView.class),
            Utils.findRequiredViewAsType(view, R.id.balloon_right, "field 'balloonViews'", BalloonView.class),
            Utils.findRequiredViewAsType(view, R.id.balloon_right_horizontal, "field 'balloonViews'",
                    BalloonView.class)
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BalloonShowView target = balloonShowView;
    // A second unbind throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    balloonShowView = null;

    target.balloonViews = null;
  }
}
