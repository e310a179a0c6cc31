package unnamed;

import android.view.View;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.common.left_slider.SlideLeftViewInterface;
import pch.apps.pchslots.ui.common.left_slider.round.RoundInfoView;
import pch.apps.pchslots.ui.common.left_slider.round.round_end.RoundEndView;

/**
 * One listener type serves five RoundInfoView controls, and the id picks the action. Ids 0 and 1
 * show the previous page and ids 2 and 3 show the next page, both on the cached round screen view.
 * Id 4 asks the slide listener to go back.
 */
public final class RoundInfoClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public RoundInfoClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Each paging branch looks up R.id.roundScreen through findCachedView and casts the result
        // to RoundEndView, so that view must be present.
        if (i == 0) {
            ((RoundEndView) ((RoundInfoView) this.target).findCachedView(R.id.roundScreen)).showPreviousPage();
        } else if (i == 1) {
            ((RoundEndView) ((RoundInfoView) this.target).findCachedView(R.id.roundScreen)).showPreviousPage();
        } else if (i == 2) {
            ((RoundEndView) ((RoundInfoView) this.target).findCachedView(R.id.roundScreen)).showNextPage();
        } else if (i == 3) {
            ((RoundEndView) ((RoundInfoView) this.target).findCachedView(R.id.roundScreen)).showNextPage();
        } else if (i != 4) {
            // Any id above 4 or below 0 reaches throw null, which raises a NullPointerException.
            throw null;
        } else {
            RoundInfoView roundInfoView = (RoundInfoView) this.target;
            SlideLeftViewInterface slideLeftViewInterface = roundInfoView.slideListener;
            // When no slide listener is attached, the back button does nothing.
            if (slideLeftViewInterface != null) {
                slideLeftViewInterface.goBack();
            }
        }
    }
}
