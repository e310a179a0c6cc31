/*
 * Hosts a header image and a RecyclerView of round icons that shows which rounds are done. Icons
 * and the first uncompleted round may be set at any time. The adapter, grid layout and item
 * animator are built in onLayout, once the view and its header have non-zero widths, and are
 * rebuilt whenever icons change after that. The stored round is kept as a count, one above the
 * index the adapter uses.
 */
package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchslots.R;
import pch.apps.pchslots.R2;

public class GameTrackerView extends FrameLayout {

    @BindView(R2.id.left_header) public ImageView mLeftHeader;
    @BindView(R2.id.tracker_container) public View mTrackerContainer;
    @BindView(R2.id.tracker) public RecyclerView mTracker;

    public IconRVAdapter adapter;
    public List<String> icons = new ArrayList<>();
    /**
     * Count of completed rounds, one more than the index given to setFirstUncompletedRound.
     */
    public int firstUncompletedRound = 0;
    /**
     * Set by the first layout pass that has measured widths and icons and builds the tracker; from
     * then on setIcons rebuilds it directly.
     */
    public boolean isLaidOut;

    public GameTrackerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.left_game_tracker_view, this);
        ButterKnife.bind(this, this);
        setClipChildren(false);
    }

    public final void setupTracker() {
        // Space left beside the header: a 400 px wide view with a 100 px header gives 300, which
        // the adapter divides by the icon count to get the tile height.
        int leftHeaderWidth = getWidth() - mLeftHeader.getWidth();

        int color = ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme());
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
        adapter = new IconRVAdapter(icons, 0, color, cornerRadius, leftHeaderWidth);
        adapter.updateFirstUncompletedRound(firstUncompletedRound - 1); //passing index and not count
        mTracker.setAdapter(adapter);

        // The span count equals the icon count (at least one), so every icon sits in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(1, icons.size()), GridLayoutManager.VERTICAL, false);
        mTracker.setLayoutManager(layoutManager);

        // 630 ms per check animation and no start delay; the same color tints completed tiles in
        // the adapter.
        IconsRVItemAnimator itemAnimator = new IconsRVItemAnimator(630L, 0l, color);
        mTracker.setItemAnimator(itemAnimator);
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both widths are zero before measuring, and setupTracker needs them, so setup waits for a
        // pass where they are set.
        if (!isLaidOut && icons.size() > 0) {
            int width = getWidth();
            int leftHeaderWidth = mLeftHeader.getWidth();

            if (width > 0 && leftHeaderWidth > 0) {
                isLaidOut = true;
                setupTracker();
            }
        }
    }

    public void setFirstUncompletedRound(int firstUncompletedRound) {
        this.firstUncompletedRound = firstUncompletedRound + 1;//passing no index but count(because passed value starts from 0)
        // Before layout there is no adapter; the stored count is applied when setupTracker runs.
        if (adapter != null) {
            adapter.updateFirstUncompletedRound(firstUncompletedRound);
        }
    }

    public void setIcons(List<String> icons) {
        // This list is the same object the adapter holds, so it is changed in place. Null or empty
        // input leaves it empty.
        this.icons.clear();
        if (icons != null && !icons.isEmpty()) {
            this.icons.addAll(icons);
        }

        if (isLaidOut) {
            setupTracker();
        }
    }
}
