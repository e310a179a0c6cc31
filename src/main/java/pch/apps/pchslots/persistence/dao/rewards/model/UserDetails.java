/*
 * Gson model of a user's reward state: balance, all-time tokens, level number and name, a
 * rewards-spin flag and the nested LevelDetails. Gson fills it through the no-argument
 * constructor; the one-argument constructor builds a minimal object locally.
 */
package pch.apps.pchslots.persistence.dao.rewards.model;

import com.google.gson.annotations.SerializedName;

//TODO: Remove suppress lint
@SuppressWarnings("unused")
public class UserDetails {

    @SerializedName("all_time_token")
    public long allTimeToken;
    @SerializedName("balance")
    public long balance;
    @SerializedName("has_rewards_spin")
    public boolean hasRewardsSpin;
    @SerializedName("level")
    public long level;
    @SerializedName("level_name")
    public String levelName;
    @SerializedName("level_details")
    public LevelDetails levelDetails;

    /**
     * Leaves levelDetails null until the level_details key is read.
     */
    public UserDetails() {
    }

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
     * Returns the small offline user details
     *
     * @param levelName the used level name
     */
    public UserDetails(String levelName) {
        this.levelName = levelName;
        // An empty LevelDetails is set so callers can use getLevelDetails() without a null check;
        // its strings are null and its counts are zero.
        this.levelDetails = new LevelDetails();
    }

}
