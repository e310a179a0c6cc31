package pch.apps.pchslots.persistence.dao.rewards.model;

import com.google.gson.annotations.SerializedName;

/**
 * The featured reward: what it is and the tokens it takes to enter.
 */
public class Reward {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * Kept as text; convert it before any arithmetic.
     */
    @SerializedName("tokens")
    public String tokens;
}
