package pch.apps.pchslots.mvp.model.vip;

import java.io.Serializable;

/**
 * Serializable, so every field type, including VipBadgeStatus, must be serializable too.
 */
public class VipStatus implements Serializable {

    /***
     * Your VIP level.
     */
    public String level;

    /***
     * The VIP status/badge for this user.
     */
    public VipBadgeStatus vipStatus;

    /***
     * Whether the VIP badge is shown.
     */
    public boolean show;

    // User's initials
    public String userInitials;

    public VipStatus(String level, VipBadgeStatus vipStatus, boolean show, String userInitials) {
        this.level = level;
        this.vipStatus = vipStatus;
        this.show = show;
        this.userInitials = userInitials;
    }

}
