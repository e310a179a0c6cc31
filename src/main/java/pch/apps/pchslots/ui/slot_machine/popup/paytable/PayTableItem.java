/*
 * Wraps a PayTableBaseItem together with bitmaps for its icon and cash icon. It copies the base
 * fields through the super constructor and resolves both images once from SlotMachineResources, so
 * binding a row needs no lookup.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.graphics.Bitmap;

import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem;
import pch.apps.pchslots.ui.slot_machine.SlotMachineResources;

public class PayTableItem extends PayTableBaseItem
{
    public Bitmap iconBitmap;
    public Bitmap cashIconBitmap;

    public PayTableItem(PayTableBaseItem item, SlotMachineResources resources)
    {
        super(item.getViewType(), item.getIcon(), item.getCashIcon(), item.getLines(), item.getCashValue());
        this.iconBitmap = resources.getBitmap(getIcon());
        this.cashIconBitmap = resources.getBitmap(getCashIcon());
    }
}
