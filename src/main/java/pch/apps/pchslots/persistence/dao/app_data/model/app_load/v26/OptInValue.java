/*
 * Gson model for one name and value pair, both strings, as listed in Monetization's OptInValue
 * array.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class OptInValue {
    @Expose
    @SerializedName(value = "name")
    public String name;
    @Expose
    @SerializedName(value = "value")
    public String value;
}
