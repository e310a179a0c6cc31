/*
 * Gson model for a daily message: an id, its detail record, a badge id and progress.
 * getMessageDetails returns the detail field, and id has no getter.
 */
package pch.apps.pchslots.mvp.model.vip;

import com.google.gson.annotations.SerializedName;

public class DailyMessage {
    @SerializedName("id")
    public String id;

    @SerializedName("detail")
    public DailyMessageDetail detail;

    @SerializedName("badge")
    public int badge;

    @SerializedName("progress")
    public int progress;

    public int getBadge() {
        return badge;
    }

    public DailyMessageDetail getMessageDetails() {
        return detail;
    }

    public int getProgress() {
        return progress;
    }
}
