/*
 * Connects the info pop-up's frame views (title, close button, scroll container and plain content
 * container) to its fields, and later clears them. ButterKnife.bind on the pop-up constructs this
 * object and returns it as the Unbinder that the pop-up stores.
 */
package pch.apps.pchslots.ui.slot_machine.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;

/**
 * Assigns the four bound fields of the pop-up frame from source by id, and nulls them on unbind.
 */
public class BaseSlotMachineInfoPopup_ViewBinding implements Unbinder {

    /**
     * Non-null only while bound; unbind sets it to null, and a null value marks the bindings as
     * cleared.
     */
    public BaseSlotMachineInfoPopup target;

    @UiThread
    public BaseSlotMachineInfoPopup_ViewBinding(BaseSlotMachineInfoPopup target, View source) {
        this.target = target;

        // Every lookup is required: a missing id throws, naming the field, and the typed lookups
        // also throw when the view has another class.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.popup_info_title, "field 'mTitle'", TextView.class);
        target.mCloseButton = Utils.findRequiredView(source, R.id.popup_info_close, "field 'mCloseButton'");
        target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.popup_info_scroll, "field 'mScrollContainer'", ScrollView.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.popup_info_content, "field 'mContentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSlotMachineInfoPopup target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mCloseButton = null;
        target.mScrollContainer = null;
        target.mContentContainer = null;
    }
}
