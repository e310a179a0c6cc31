/*
 * Lays out exactly eleven pay-table entries in a fixed, non-scrolling four-span grid and scales
 * the whole grid once to fit its parent. setupItems builds the eleven-item order and attaches a
 * PayTableAdapter, and the item decorator shifts chosen positions up or down by dimension-based
 * amounts. The view starts invisible and becomes visible only in the measure pass that applies the
 * one-time scale.
 */
package pch.apps.pchslots.ui.slot_machine.popup.paytable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import pch.apps.libraries.ui.widgets.dialogs.GenericDlgCompleteListener;
import pch.apps.pchslots.R;

public class PayTableRecyclerView extends RecyclerView
{
    public PayTableGridLayoutManager gridLayoutManager;
    /**
     * These pixel sizes are read once from dimension resources and shared by the decorator and
     * onMeasure. topMargin is also used as the layout top margin.
     */
    public int topMargin;
    public int defaultSpacing;
    public int itemSpacing;
    public int heightOffset;
    /**
     * Set on the first qualifying measure, so scale and margins are applied only once per view.
     */
    public boolean scaled = false;

    public PayTableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, 0);
        topMargin = getResources().getDimensionPixelSize(R.dimen.pay_table_margin);
        defaultSpacing = getResources().getDimensionPixelSize(R.dimen.pay_table_default_space_between);
        heightOffset = getResources().getDimensionPixelSize(R.dimen.pay_table_header_offset);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.pay_table_item_spacing);

        gridLayoutManager = new PayTableGridLayoutManager();
        setLayoutManager(gridLayoutManager);

        setHasFixedSize(false);

        addItemDecoration(new PayTableItemDecorator());

        // Hidden until onMeasure has scaled it, so the unscaled grid never shows.
        setVisibility(INVISIBLE);
    }

    public void setupItems(@NonNull PayTableItem startItem, @NonNull List<PayTableItem> items, @NonNull PayTableItem lastItem, GenericDlgCompleteListener genericDlgCompleteListener) throws IllegalArgumentException
    {
        // Nine regular entries plus the start and last entries give the eleven positions that the
        // decorator's offsets are written for.
        if (items.size() != 9)
            throw new IllegalArgumentException("PaytableRecyclerView needs 11 items total to work properly");

        // The start item goes first, the last item after the first six regular items
        List<PayTableItem> newItems = new ArrayList<>();
        newItems.add(startItem);
        newItems.addAll(items.subList(0, 6));
        newItems.add(lastItem);
        // Resulting order: start at 0, regular items 0–5 at 1–6, last at 7, regular items 6–8 at
        // 8–10.
        newItems.addAll(items.subList(6, items.size()));

        PayTableAdapter adapter = new PayTableAdapter(newItems, genericDlgCompleteListener);
        setAdapter(adapter);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        super.onMeasure(widthSpec, heightSpec);
        // getWidth and getHeight reflect the previous layout, so a measure before any layout has
        // zero size and is skipped. A parent and a grandparent that are Views are also required.
        if (!isInEditMode() && getParent() != null && getParent() instanceof View &&
                getParent().getParent() != null && getParent().getParent() instanceof View && getWidth() != 0 && getHeight() != 0)
        {
            if (!scaled)
            {
                View parent = (View) getParent();
                scaled = true;

                // Example: parent 800x1000, grid 1000x1100, heightOffset 100. Vertical scale is
                // 950/1000 = 0.95 and horizontal is 760/1000 = 0.76, so both axes use 0.76 to keep
                // proportions.
                float containerHeight = (parent.getHeight() * 0.95f);
                float contentHeight = (getHeight() - heightOffset);

                float containerWidth = (parent.getWidth() * 0.95f);
                float contentWidth = getWidth();

                float scaleVertical = containerHeight / contentHeight;
                float scaleHorizontal = containerWidth / contentWidth;

                float minScale = Math.min(scaleVertical, scaleHorizontal);

                setScaleX(minScale);
                setScaleY(minScale);

                // The cast requires a FrameLayout parent. leftMargin centres the unscaled width:
                // with the numbers above it is (800 - 1000) / 2 = -100.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.leftMargin = (parent.getWidth() - getWidth()) / 2;
                params.topMargin = topMargin;
                setLayoutParams(params);

                setVisibility(VISIBLE);
            }
        }
    }

    // Shifts items vertically: the bottom offset is matched by the opposite top offset
    public class PayTableItemDecorator extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // Each position gets a value v, with bottom = v and top = -v, so the item shifts by v
            // while its summed offsets stay zero. Example: position 2 has bottom topMargin -
            // itemSpacing and top itemSpacing - topMargin. Positions 0, 4 and 8 do not move, and 6
            // and anything above 9 use defaultSpacing.
            int position = parent.getChildAdapterPosition(view);
            int top;
            switch (position)
            {
                case 0:
                case 4:
                case 8:
                    top = 0;
                    break;
                case 1:
                    top = -itemSpacing;
                    break;
                case 2:
                    top = topMargin - itemSpacing;
                    break;
                case 3:
                    top = defaultSpacing - itemSpacing;
                    break;
                case 5:
                case 9:
                    top = topMargin;
                    break;
                case 7:
                    top = heightOffset;
                    break;
                default:
                    top = defaultSpacing;
                    break;
            }

            outRect.bottom = top;

            // Every case here must stay the negative of its match above, or items would gain or
            // lose space.
            switch (position)
            {
                case 0:
                case 4:
                case 8:
                    top = 0;
                    break;
                case 1:
                    top = itemSpacing;
                    break;
                case 2:
                    top = itemSpacing - topMargin;
                    break;
                case 3:
                    top = itemSpacing - defaultSpacing;
                    break;
                case 5:
                case 9:
                    top = -topMargin;
                    break;
                case 7:
                    top = -heightOffset;
                    break;
                default:
                    top = -defaultSpacing;
                    break;
            }

            outRect.top = top;
        }
    }

    public class PayTableGridLayoutManager extends StaggeredGridLayoutManager
    {

        public PayTableGridLayoutManager()
        {
            // Four horizontal spans hold the eleven items in four rows laid out across columns.
            super(4, StaggeredGridLayoutManager.HORIZONTAL);
            setAutoMeasureEnabled(true);
        }

        @Override
        public boolean canScrollHorizontally()
        {
            // Scrolling is off in both directions, so the whole grid must fit after the onMeasure
            // scale.
            return false;
        }

        @Override
        public boolean canScrollVertically()
        {
            return false;
        }
    }
}
