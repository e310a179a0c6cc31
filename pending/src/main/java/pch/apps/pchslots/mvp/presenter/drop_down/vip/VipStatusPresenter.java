package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.presenter.drop_down.DropDownPresenter;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusView;

public interface VipStatusPresenter extends DropDownPresenter<VipStatusView> {
    /**
     * showTimer adds the auto-dismiss countdown; startTimer first reports the alert as shown.
     */
    void showVipStatus(boolean showTimer, boolean startTimer);

    void animateStatus();
}
