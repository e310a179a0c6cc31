/*
 * Binds the views of a DropDownFragment layout to that fragment's fields and clears them again on
 * unbind. The constructor looks up each view by id in the given source view and stores it on the
 * target, checking the type where a concrete class is needed. unbind drops the target reference
 * before nulling the fields it lists, so each binding can be unbound only once.
 */
package pch.apps.pchslots.ui.drop_down;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.libraries.ui.drop_down.ObservableScrollView;
import pch.apps.pchslots.R;

public class DropDownFragment_ViewBinding implements Unbinder {
    public DropDownFragment target;

    @UiThread
    public DropDownFragment_ViewBinding(DropDownFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the id is missing from the layout or the view has
        // the wrong class.
        target.mScrollDropDown = Utils.findRequiredViewAsType(source, R.id.scrollView_drop_down, "field 'mScrollDropDown'", ObservableScrollView.class);
        target.barWrapper = Utils.findRequiredViewAsType(source, R.id.rl_bar_drop_down_bar, "field 'barWrapper'", RelativeLayout.class);
        target.mScrollDropDownContent = Utils.findRequiredView(source, R.id.rl_drop_down_content, "field 'mScrollDropDownContent'");
        target.mParentPlaceholderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mParentPlaceholderView'");
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_drop_down_container, "field 'mMainContainer'", FrameLayout.class);
        target.mDropDownFL = Utils.findRequiredViewAsType(source, R.id.fl_drop_down, "field 'mDropDownFL'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DropDownFragment target = this.target;
        // A second unbind finds the target already null and throws instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollDropDown = null;
        target.barWrapper = null;
        target.mScrollDropDownContent = null;
        target.mParentPlaceholderView = null;
        target.mMainContainer = null;
    }
}
