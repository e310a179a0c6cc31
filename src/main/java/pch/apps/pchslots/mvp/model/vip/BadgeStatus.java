/*
 * Gson model for a badge id and its progress; keys missing from the JSON leave 0.
 */
package pch.apps.pchslots.mvp.model.vip;

import com.google.gson.annotations.SerializedName;

public class BadgeStatus {
    @SerializedName("badge")
    public int badgeId;

    @SerializedName("progress")
    public int progress;

    public int getBadgeId() {
        return badgeId;
    }

    public int getProgress() {
        return progress;
    }
}
