/*
 * Gson model for a live feed entry's event name, format and icon. The Expose marks matter only
 * when the Gson instance is built to require them.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class LifeFeedConfig {
    @Expose
    @SerializedName(value = "eventname")
    public String eventName;
    @Expose
    @SerializedName(value = "format")
    public String format;
    @Expose
    @SerializedName(value = "icon")
    public String icon;
}
