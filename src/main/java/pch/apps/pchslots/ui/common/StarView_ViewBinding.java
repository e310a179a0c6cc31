/*
 * ButterKnife binding that sets StarView's star image field and clears it on unbind.
 */
package pch.apps.pchslots.ui.common;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

public class StarView_ViewBinding implements Unbinder {
    public StarView target;

    @UiThread
    public StarView_ViewBinding(StarView target, View source) {
        this.target = target;

        // Throws if R.id.star is missing or is not an ImageView.
        target.mStar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mStar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarView target = this.target;
        // Unbinding twice throws; the target is nulled before its field is cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStar = null;
    }
}
