/*
 * Gson model of a daily message: a badge number, a progress value, an id and a nested
 * DailyMessageDetail holding the text.
 */
package pch.apps.pchslots.persistence.dao.vip.model;

import com.google.gson.annotations.SerializedName;

public class DailyMessage {

    @SerializedName("badge") public int badge;
    @SerializedName("detail") public DailyMessageDetail detail;
    @SerializedName("id") public String id;
    @SerializedName("progress") public int progress;

    public int getBadge() {
        return badge;
    }

    /**
     * The getter name differs from the field; it returns detail, which is null when absent.
     */
    public DailyMessageDetail getMessageDetails() {
        return detail;
    }

    public int getProgress() {
        return progress;
    }

}
