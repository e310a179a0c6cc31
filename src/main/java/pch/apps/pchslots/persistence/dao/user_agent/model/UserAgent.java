package pch.apps.pchslots.persistence.dao.user_agent.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the device analyzer's answer; the app keeps the id and the device type.
 */
public class UserAgent {

    /**
     * The JSON keys come from these annotations, so the fields can be renamed without changing
     * what Gson reads.
     */
    @SerializedName("UserAgentId")
    public Long userAgentId;

    @SerializedName("DeviceType")
    public String deviceType;

    public Long getUserAgentId() {
        return userAgentId;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
