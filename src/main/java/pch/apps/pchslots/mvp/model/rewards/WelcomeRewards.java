/*
 * Gson model of a welcome token award, with the award amount, its description, the resulting
 * balance, the all-time total and a submitted flag.
 */
package pch.apps.pchslots.mvp.model.rewards;

import com.google.gson.annotations.SerializedName;

public class WelcomeRewards {
    /**
     * Every field is boxed, so keys missing from the JSON leave null, and unboxing any getter
     * result would then throw.
     */
    @SerializedName("earned_alltime")
    public Integer allTimeTokenBalance;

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
