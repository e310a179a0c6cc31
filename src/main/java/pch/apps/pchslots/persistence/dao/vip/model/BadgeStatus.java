/*
 * Gson model pairing a badge id, read from the badge key, with an integer progress value.
 */
package pch.apps.pchslots.persistence.dao.vip.model;

import com.google.gson.annotations.SerializedName;

public class BadgeStatus {

    @SerializedName("badge") public int badgeId;
    @SerializedName("progress") public int progress;

    public int getBadgeId() {
        return badgeId;
    }

    public int getProgress() {
        return progress;
    }
}
