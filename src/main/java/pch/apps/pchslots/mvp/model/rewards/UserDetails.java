/*
 * Gson model of a player's reward standing: token totals, balance, level number and name, whether
 * a rewards spin is available, and the nested LevelDetails.
 */
package pch.apps.pchslots.mvp.model.rewards;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("all_time_token")
    public long allTimeToken;

    @SerializedName("level_details")
    public LevelDetails levelDetails;

    @SerializedName("has_rewards_spin")
    public boolean hasRewardsSpin;

    @SerializedName("level")
    public long level;

    @SerializedName("level_name")
    public String levelName;

    @SerializedName("balance")
    public long balance;

    public UserDetails() {}

    public long getAllTimeToken() {
        return allTimeToken;
    }

    public long getBalance() {
        return balance;
    }

    public long getLevel() {
        return level;
    }

    public LevelDetails getLevelDetails() {
        return levelDetails;
    }

    public String getLevelName() {
        return levelName;
    }

    public boolean isHasRewardsSpin() {
        return hasRewardsSpin;
    }


    /**
     * Builds an object without JSON, setting only the level name and an empty LevelDetails, so
     * getLevelDetails is non-null but its numbers are 0 and its strings null.
     */
    public UserDetails(String levelName) {
        this.levelName = levelName;
        levelDetails = new LevelDetails();
    }
}
