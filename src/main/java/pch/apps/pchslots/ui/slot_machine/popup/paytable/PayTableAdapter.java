/*
 * Shows pay-table entries in a RecyclerView, using one of three row layouts per entry and filling
 * each row with the entry's icon and three payout lines. The view type is the entry's ItemType
 * value, so getItemViewType and onCreateViewHolder must agree: WILD and CASH get their own layouts
 * and every other value falls back to the standard one. onBindViewHolder fills the holder. Only
 * CASH rows get the appended cash amount and a next-button hook that reports to the listener, and
 * only WILD rows get the extra cash icon.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pch.apps.libraries.ui.widgets.animations.AnimatedButton;
import pch.apps.libraries.ui.widgets.dialogs.GenericDlgCompleteListener;
import pch.apps.pchslots.R;
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem;
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableItemLine;

public class PayTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<PayTableItem> items;
    /**
     * May be null; the next-button handler checks it before calling.
     */
    public GenericDlgCompleteListener listener;

    public PayTableAdapter(List<PayTableItem> items, GenericDlgCompleteListener listener)
    {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        PayTableBaseItem item = items.get(position);
        // The integer returned here is the viewType that onCreateViewHolder later receives.
        return item.getViewType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        final Context context = holder.itemView.getContext();
        PayTableItem item = items.get(position);
        // The cast holds because onCreateViewHolder only creates PayTableViewHolder instances.
        PayTableViewHolder viewHolder = (PayTableViewHolder) holder;

        viewHolder.icon.setImageBitmap(item.iconBitmap);

        // Indexes 0, 1 and 2 are read unconditionally, so each entry needs at least three payout
        // lines or get throws IndexOutOfBoundsException.
        PayTableItemLine line = item.getLines().get(0);
        String text;

        // The format string takes the line's multiplier and value as its two arguments, in that
        // order.
        text = context.getResources().getString(R.string.pay_table_multiplier_value, line.getMultiplier(), line.getValue());

        if (item.getViewType() == PayTableBaseItem.ItemType.CASH)
        {
            SpannableString spannableString = new SpannableString(text);
            String valueString = context.getString(R.string.pay_table_value, item.getCashValue());
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            // For CASH rows the first payout text is followed by a space and the formatted cash
            // value. A 1.1x size span and a bold span then go over a range whose bounds are
            // computed from the lengths of those two strings.
            Spannable spanText = SpannableStringBuilder.valueOf(TextUtils.concat(spannableString, " ", valueString));

            RelativeSizeSpan fontSize = new RelativeSizeSpan(1.1f);
            spanText.setSpan(fontSize, spannableString.length(), spannableString.length() + valueString.length(), 0);

            spanText.setSpan(boldSpan, spannableString.length(), spannableString.length() + valueString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            viewHolder.value1.setText(spanText);
        }
        else
            viewHolder.value1.setText(text);

        line = item.getLines().get(1);
        text = context.getResources().getString(R.string.pay_table_multiplier_value, line.getMultiplier(), line.getValue());

        viewHolder.value2.setText(text);

        line = item.getLines().get(2);
        text = context.getResources().getString(R.string.pay_table_multiplier_value, line.getMultiplier(), line.getValue());

        viewHolder.value3.setText(text);

        // The cash icon is set only when all three conditions hold. Otherwise the view keeps
        // whatever it showed before.
        if (item.getViewType() == PayTableBaseItem.ItemType.WILD && item.getCashIcon() != null && viewHolder.wildIcon != null)
        {
            viewHolder.wildIcon.setImageBitmap(item.cashIconBitmap);
        }

        // Only CASH holders get a click listener. Holders are recycled per view type, so a CASH
        // holder is only reused for CASH rows, and each bind replaces the listener.
        if (item.getViewType() == PayTableBaseItem.ItemType.CASH)
        {
            viewHolder.nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Reports completion with code 1; with no listener the press does nothing.
                    if (listener != null)
                        listener.onComplete(1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Unknown view types get the standard layout instead of failing.
        if (viewType == PayTableBaseItem.ItemType.WILD.getValue())
            itemView = inflater.inflate(R.layout.item_pay_table_wild, parent, false);
        else if (viewType == PayTableBaseItem.ItemType.CASH.getValue())
            itemView = inflater.inflate(R.layout.item_pay_table_cash, parent, false);
        else
            itemView = inflater.inflate(R.layout.item_pay_table, parent, false);
        return new PayTableViewHolder(itemView);
    }

    /**
     * ButterKnife.bind fills the fields in the constructor. nextButton and wildIcon are nullable
     * because their lookups yield null when the inflated layout lacks the id.
     */
    public class PayTableViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.pay_table_icon)
        public ImageView icon;
        @BindView(R.id.pay_table_value1)
        public TextView value1;
        @BindView(R.id.pay_table_value2)
        public TextView value2;
        @BindView(R.id.pay_table_value3)
        public TextView value3;
        @Nullable
        @BindView(R.id.pay_table_btn_next)
        public AnimatedButton nextButton;
        @Nullable
        @BindView(R.id.pay_table_icon_wild)
        public ImageView wildIcon;

        public PayTableViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
