/*
 * Snapshot of one VIP progress state that the view uses to draw a badge.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.model.services.vip.VipService;
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusDropDownView;

public class BadgeStateImpl implements VipStatusDropDownView.BadgeState {

    public VipBadgeStatus status;
    public int progress;

    /**
     * Takes the badge and the progress from the state once. VipStatusPresenterImpl builds one of
     * these for the previous state and one for the current state.
     */
    public BadgeStateImpl(VipService.ProgressState state) {
        status = state.getBadge();
        progress = state.getProgress();
    }
}
