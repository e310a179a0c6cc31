/*
 * Holds the rewards section of the app configuration as Gson reads it: one on/off flag plus three
 * entries, each a PCHRewardsUrlAttributes with a URL reference and credentials, all returned by
 * plain getters.
 */
package pch.apps.pchslots.persistence.dao.app_data.model;

import com.google.gson.annotations.SerializedName;

public class PCHRewardsConfiguration {

    /**
     * Primitive boolean, so a payload without this key leaves rewards disabled (false).
     */
    @SerializedName("PCHRewardsEnabled")
    public boolean enabled;

    /**
     * Each nested entry stays null when its key is absent.
     */
    @SerializedName("PCHRewardsRedeemCP")
    public PCHRewardsUrlAttributes redeemCP;

    @SerializedName("PCHRewardsUserLevelLearnMoreCP")
    public PCHRewardsUrlAttributes userLevelLearnMoreCP;

    @SerializedName("PCHRewardsLevelUpSpinCP")
    public PCHRewardsUrlAttributes levelUpSpinCP;

    public PCHRewardsUrlAttributes getLevelUpSpinCP()
    {
        return this.levelUpSpinCP;
    }

    public PCHRewardsUrlAttributes getRedeemCP()
    {
        return this.redeemCP;
    }

    public PCHRewardsUrlAttributes getUserLevelLearnMoreCP()
    {
        return this.userLevelLearnMoreCP;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
