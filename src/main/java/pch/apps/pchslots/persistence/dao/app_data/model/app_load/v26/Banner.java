/*
 * Gson model for a banner's text, left image and two colours; each field binds to the JSON key of
 * the same name and stays null when that key is absent.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Used to display the banner.
 */
@Getter
public class Banner {
    @SerializedName("text")
    public String text;
    @SerializedName("leftImage")
    public String leftImage;
    @SerializedName("bgColor")
    public String bgColor;
    @SerializedName("mainColor")
    public String mainColor;
}
