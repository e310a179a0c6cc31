/*
 * Gson model for one named screen that groups its header, content and banner; any part missing
 * from the JSON stays null.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class Screen {
    @SerializedName("header")
    public ScreenHeader _header;
    @SerializedName("content")
    public ScreenContent _content;
    @SerializedName("name")
    public String _name;
    @SerializedName("banner")
    public Banner banner;
}
