package pch.apps.pchslots.mvp.view.drop_down;

import pch.apps.pchslots.mvp.model.vip.StatusAnimationType;

public interface VipStatusView extends DropDownView {
    void showVipDialog(VipStatusDropDownView$PopUp message, VipStatusDropDownView$BadgeState currentState, VipStatusDropDownView$BadgeState previousState);

    /**
     * Called only with a non-zero duration; zero leads to hideDismissTimer instead.
     */
    void showDismissTimer(long timeToDismiss);

    void hideDismissTimer();

    /**
     * previous and progress are the old and new progress values taken from the VIP status.
     */
    void animateProgress(StatusAnimationType type, int previous, int progress);

    void animateLevelUp(StatusAnimationType type, int previous, int progress);

    void resetStatus();
}
