/*
 * A slot-machine info popup whose content is the pay-table grid. Callers must set firstItem, items
 * and lastItem before setupContent runs. setupContent hands them and the inherited completion
 * listener to the grid, then posts a data refresh. The popup has a fixed size, does not scroll and
 * shows no close button.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.slot_machine.popup.BaseSlotMachineInfoPopup;

import timber.log.Timber;

public class PayTableSlotMachineInfoPopUp extends BaseSlotMachineInfoPopup
{
    /**
     * Bound optionally, so it is null when the inflated layout has no pay_table view.
     */
    @Nullable
    @BindView(R.id.pay_table)
    public PayTableRecyclerView mPayTable;

    public ArrayList<PayTableItem> items;
    public PayTableItem firstItem;
    public PayTableItem lastItem;

    @Override
    public float getPopupWidth()
    {
        return getContext().getResources().getDimensionPixelSize(R.dimen.popup_info_pay_tab_width);
    }

    @Override
    public View createContentView()
    {
        return getLayoutInflater().inflate(R.layout.popup_info_pay_table, null);
    }

    @Override
    public void setupContent()
    {
        try
        {
            mPayTable.setupItems(firstItem, items, lastItem, dlgCompleteListener);
            // Posted so that notifyDataSetChanged runs on a later turn of the UI thread's message
            // queue, after the adapter set above is attached.
            mPayTable.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mPayTable.getAdapter().notifyDataSetChanged();
                }
            });
        }
        catch (IllegalArgumentException e)
        {
            // A wrong item count is only logged, and this call attaches no adapter.
            Timber.e(e, "On method setupContent");
        }
    }

    @Override
    public int getTitleResId()
    {
        return R.string.paytable_title;
    }

    @Override
    public int getDimensionResId()
    {
        return R.dimen.popup_info_pay_table_height;
    }

    @Override
    public boolean isScrollable()
    {
        return false;
    }

    @Override
    public boolean shouldShowCloseButton()
    {
        return false;
    }

    public PayTableSlotMachineInfoPopUp(Context context)
    {
        super(context);
    }
}
