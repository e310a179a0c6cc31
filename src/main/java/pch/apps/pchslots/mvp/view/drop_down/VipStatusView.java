package pch.apps.pchslots.mvp.view.drop_down;

import pch.apps.pchslots.mvp.model.vip.StatusAnimationType;

public interface VipStatusView extends DropDownView {
    void showPopUp(VipStatusDropDownView.PopUp up, VipStatusDropDownView.BadgeState currentState, VipStatusDropDownView.BadgeState previousState);

    /**
     * Called only with a non-zero duration; zero leads to cancelAutoDismiss instead.
     */
    void setAutoDismissDelay(long delayMs);

    void cancelAutoDismiss();

    /**
     * from and to are the old and new progress values taken from the VIP status.
     */
    void playDecelerationAnimation(StatusAnimationType type, int from, int to);

    void playAccelerationAnimation(StatusAnimationType type, int from, int to);

    /**
     * Starts the auto-dismiss countdown, if the drop-down dismisses itself.
     */
    void scheduleAutoDismiss();
}
