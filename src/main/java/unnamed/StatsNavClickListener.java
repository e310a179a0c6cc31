package unnamed;

import android.view.View;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.home.left_slider.StatsNavView;
import pch.apps.pchslots.ui.home.left_slider.StatsView;

/**
 * One listener type serves four StatsNavView buttons. Ids 0 and 1 step the cached StatsView back
 * one page, and ids 2 and 3 call goToNextPage on it.
 */
public final class StatsNavClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public StatsNavClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            StatsView statsView = (StatsView) ((StatsNavView) this.target).findCachedView(R.id.stats);
            // Guards the first page: from item 3 this moves to 2, while at item 0 nothing changes,
            // so the index never goes to -1.
            if (statsView.getCurrentItem() != 0) {
                statsView.setCurrentItem(statsView.getCurrentItem() - 1);
            }
        } else if (i == 1) {
            StatsView statsView = (StatsView) ((StatsNavView) this.target).findCachedView(R.id.stats);
            if (statsView.getCurrentItem() != 0) {
                statsView.setCurrentItem(statsView.getCurrentItem() - 1);
            }
        } else if (i == 2) {
            ((StatsView) ((StatsNavView) this.target).findCachedView(R.id.stats)).goToNextPage();
        } else if (i != 3) {
            // Any id outside 0 to 3 reaches throw null, which raises a NullPointerException.
            throw null;
        } else {
            ((StatsView) ((StatsNavView) this.target).findCachedView(R.id.stats)).goToNextPage();
        }
    }
}
