/*
 * Gson model for a default tracking ID plus a map from string keys to IDs, read from a nested JSON
 * object.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Getter;

@Getter
public class TrackingMediaSourcesConfiguration {

    @SerializedName("DefaultTID")
    public String defaultTID;

    @SerializedName("MediaSourcesTIDs")
    public Map<String, String> mediaSourcesTIDs;

}
