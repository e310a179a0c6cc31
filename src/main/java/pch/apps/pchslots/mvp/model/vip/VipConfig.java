/*
 * Gson model for a user's VIP data: today's activity, the previous badge status, a daily message,
 * level, badge and alert. The constructor sets only level, badge and alert, leaving activityToday
 * at 0 and previous and message null. level has no getter.
 */
package pch.apps.pchslots.mvp.model.vip;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class VipConfig {
    @SerializedName("act")
    public int activityToday;

    @SerializedName("prev")
    public BadgeStatus previous;

    @SerializedName("msg")
    public DailyMessage message;

    @SerializedName("level")
    public int level;

    @SerializedName("badge")
    public int badge;

    @SerializedName("alert")
    public int alert;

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

    public @Nullable BadgeStatus getPreviousBadgeStatus() {
        return previous;
    }
}
