package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.presenter.drop_down.DropDownPresenter;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusView;

public interface VipStatusPresenter extends DropDownPresenter<VipStatusView> {
    /**
     * autoDismiss adds the auto-dismiss countdown; notifyRequired first reports the alert as shown.
     */
    void onViewReady(boolean autoDismiss, boolean notifyRequired);

    void onBackgroundAnimationEnd();
}
