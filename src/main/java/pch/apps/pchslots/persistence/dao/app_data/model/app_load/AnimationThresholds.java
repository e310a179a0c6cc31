/*
 * Maps four win-celebration thresholds whose JSON keys contain spaces, which a Java field name
 * cannot hold; @SerializedName is what ties them together.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

public class AnimationThresholds {

    /**
     * Integer rather than int, so an absent threshold reads as null, not 0, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("Great Job")
    public Integer greatJob;

    @SerializedName("Big Win")
    public Integer bigWin;

    @SerializedName("Epic Win")
    public Integer epicWin;

    @SerializedName("Awesome Win")
    public Integer awesomeWin;

    public Integer getAwesomeWin() {
        return awesomeWin;
    }

    public Integer getBigWin() {
        return bigWin;
    }

    public Integer getEpicWin() {
        return epicWin;
    }

    public Integer getGreatJob() {
        return greatJob;
    }
}
