/*
 * Gson model of a user's VIP state: level, badge, alert and today's activity count, plus a nested
 * DailyMessage and the previous BadgeStatus. The three-argument constructor fills only level,
 * badge and alert, and leaves activityToday at 0 and both objects null.
 */
package pch.apps.pchslots.persistence.dao.vip.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class VipConfig {

    @SerializedName("level") public int level;
    @SerializedName("badge") public int badge;
    @SerializedName("alert") public int alert;
    @SerializedName("act") public int activityToday;
    @SerializedName("msg") public DailyMessage message;
    @SerializedName("prev") public BadgeStatus previous;

    public VipConfig(int level, int badge, int alert) {
        this.level = level;
        this.badge = badge;
        this.alert = alert;
    }

    public int getActivityToday() {
        return activityToday;
    }

    public int getAlert() {
        return alert;
    }

    public int getBadge() {
        return badge;
    }

    public DailyMessage getDailyMessage() {
        return message;
    }

    /**
     * Marked nullable because the prev key may be absent from the JSON.
     */
    @Nullable
    public BadgeStatus getPreviousBadgeStatus() {
        return previous;
    }
}
