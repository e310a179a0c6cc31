/*
 * Wires the views of one pay-table row into a PayTableAdapter.PayTableViewHolder and later
 * releases them. The constructor looks up each id in the row's root view and stores the cast
 * result in the holder's public fields. unbind drops the holder reference and nulls those same
 * fields, so the holder no longer keeps the row's views.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.libraries.ui.widgets.animations.AnimatedButton;
import pch.apps.pchslots.R;

public class PayTableAdapter$PayTableViewHolder_ViewBinding implements Unbinder
{
    public PayTableAdapter.PayTableViewHolder target;

    @UiThread
    public PayTableAdapter$PayTableViewHolder_ViewBinding(PayTableAdapter.PayTableViewHolder target, View source)
    {
        this.target = target;

        // Required lookup: ButterKnife throws if the id is missing, so every row layout must
        // contain the icon and all three value views.
        target.icon = Utils.findRequiredViewAsType(source, R.id.pay_table_icon, "field 'icon'", ImageView.class);
        // Optional lookup: findViewById may return null, which leaves nextButton null for any
        // layout without this id.
        target.nextButton = Utils.castView(source.findViewById(R.id.pay_table_btn_next), R.id.pay_table_btn_next, "field 'nextButton'", AnimatedButton.class);
        target.value1 = Utils.findRequiredViewAsType(source, R.id.pay_table_value1, "field 'value1'", TextView.class);
        target.value2 = Utils.findRequiredViewAsType(source, R.id.pay_table_value2, "field 'value2'", TextView.class);
        target.value3 = Utils.findRequiredViewAsType(source, R.id.pay_table_value3, "field 'value3'", TextView.class);
        target.wildIcon = Utils.castView(source.findViewById(R.id.pay_table_icon_wild), R.id.pay_table_icon_wild, "field 'wildIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        PayTableAdapter.PayTableViewHolder target = this.target;
        // A second unbind finds target already null and fails instead of passing silently.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.nextButton = null;
        target.value1 = null;
        target.value2 = null;
        target.value3 = null;
        target.wildIcon = null;
    }
}
