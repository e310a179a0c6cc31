/*
 * Gson model for VIP settings: an enable flag, a rules URL read from the key rules, and a modal
 * auto-close value. All three are boxed, so missing keys stay null.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class VipConfiguration {

    @SerializedName("CfVipEnabled")
    public Boolean cfVipEnabled;

    @SerializedName("rules")
    public String rulesUrl;

    @SerializedName("CfVipModalAutoClose")
    public Long cfVipModalAutoClose;
}
