/*
 * Pairs a URL reference string with a credentials string for one rewards link; both stay null when
 * their JSON keys are missing.
 */
package pch.apps.pchslots.persistence.dao.app_data.model;

import com.google.gson.annotations.SerializedName;

public class PCHRewardsUrlAttributes {


    @SerializedName("urlReference")
    public String urlReference;

    @SerializedName("credentials")
    public String credentials;


    public String getCredentials() {
        return credentials;
    }

    public String getUrlReference() {
        return urlReference;
    }
}
