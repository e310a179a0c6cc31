/*
 * Gson model for a tracker's main, secondary and background colours, each a string that stays null
 * when its key is missing.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Used to display a tracker.
 */
@Getter
public class Tracker {
    @SerializedName("mainColor")
    public String mainColor;
    @SerializedName("secondaryColor")
    public String secondaryColor;
    @SerializedName("bgColor")
    public String bgColor;
}
