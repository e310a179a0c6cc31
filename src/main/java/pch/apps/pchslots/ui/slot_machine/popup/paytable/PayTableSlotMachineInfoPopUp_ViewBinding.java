/*
 * Binds the pay-table popup's own view on top of the base popup bindings. The constructor runs the
 * base binding first, then looks up the grid optionally. unbind clears this level's field before
 * calling the base unbind, and a second call throws.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.slot_machine.popup.BaseSlotMachineInfoPopup_ViewBinding;

public class PayTableSlotMachineInfoPopUp_ViewBinding extends BaseSlotMachineInfoPopup_ViewBinding
{
    public PayTableSlotMachineInfoPopUp target;

    @UiThread
    public PayTableSlotMachineInfoPopUp_ViewBinding(PayTableSlotMachineInfoPopUp target, View source)
    {
        super(target, source);

        this.target = target;

        target.mPayTable = Utils.findOptionalViewAsType(source, R.id.pay_table, "field 'mPayTable'", PayTableRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        PayTableSlotMachineInfoPopUp target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPayTable = null;

        super.unbind();
    }
}
