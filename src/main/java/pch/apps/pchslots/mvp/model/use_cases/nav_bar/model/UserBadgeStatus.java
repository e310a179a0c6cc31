/*
 * Holds the result built by GetVipStatusUseCaseImpl: a VIP badge status, whether to show the
 * badge, and the user's initials. Fields are public and mutable, and the getters just return them.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.model;

import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;

public class UserBadgeStatus {
    public VipBadgeStatus vipBadgeStatus;
    public Boolean show;
    public String initials;

    public UserBadgeStatus(
            VipBadgeStatus vipBadgeStatus,
            Boolean show,
            String initials
    ) {
        this.vipBadgeStatus = vipBadgeStatus;
        this.show = show;
        this.initials = initials;
    }

    public String getInitials() {
        return initials;
    }

    public Boolean getShow() {
        return show;
    }

    public VipBadgeStatus getVipBadgeStatus() {
        return vipBadgeStatus;
    }
}
