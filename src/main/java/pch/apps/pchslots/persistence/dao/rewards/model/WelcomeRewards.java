/*
 * Gson model of a welcome-token award whose field names differ from the JSON keys; for example,
 * earned_alltime fills allTimeTokenBalance and welcome_token fills tokensAwarded. Every field is
 * boxed, so each getter returns null for a missing key.
 */
package pch.apps.pchslots.persistence.dao.rewards.model;

import com.google.gson.annotations.SerializedName;

public class WelcomeRewards {

    @SerializedName("earned_alltime")
    public Integer allTimeTokenBalance;

    /**
     * Unboxing getSubmitted() into a primitive throws when the key was absent.
     */
    @SerializedName("submitted")
    public Boolean submitted;

    @SerializedName("balance")
    public Integer tokenBalance;

    @SerializedName("welcome_token_description")
    public String tokenDescription;

    @SerializedName("welcome_token")
    public Integer tokensAwarded;

    public Integer getAllTimeTokenBalance() {

        return allTimeTokenBalance;
    }

    public Boolean getSubmitted() {

        return submitted;
    }

    public Integer getTokenBalance() {

        return tokenBalance;
    }

    public String getTokenDescription() {

        return tokenDescription;
    }

    public Integer getTokensAwarded() {

        return tokensAwarded;
    }

}
