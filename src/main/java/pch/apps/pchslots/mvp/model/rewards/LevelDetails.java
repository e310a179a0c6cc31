/*
 * Gson model of one reward level, holding its token range, wheel prize and welcome token amounts,
 * theme colors, image set, and messages for the spin and no-spin cases; the getters expose only
 * part of the fields.
 */
package pch.apps.pchslots.mvp.model.rewards;

import com.google.gson.annotations.SerializedName;

public class LevelDetails {

    @SerializedName("name")
    public String name;

    @SerializedName("hex_color")
    public String hexColor;

    @SerializedName("min_tokens")
    public long minTokens;

    /**
     * Boxed, so a level sent without max_tokens deserializes to null, while the primitive long
     * fields here fall back to 0 when their keys are absent.
     */
    @SerializedName("max_tokens")
    public Long maxTokens;

    @SerializedName("wheel_prize_min_count")
    public long wheelPrizeMinCount;

    @SerializedName("wheel_prize_max_amt")
    public long wheelPrizeMaxAmt;

    @SerializedName("welcome_player_tokens")
    public long welcomePlayerTokens;

    @SerializedName("welcome_vip_tokens")
    public long welcomeVipTokens;

    @SerializedName("welcome_vip_elite_tokens")
    public long welcomeVipEliteTokens;

    /**
     * Color values are kept as the raw strings from the JSON; nothing here parses or validates
     * them.
     */
    @SerializedName("bg_color")
    public String bgColor;

    @SerializedName("light_color")
    public String lightColor;

    @SerializedName("dark_color")
    public String darkColor;

    @SerializedName("bg_text_color")
    public String bgTextColor;

    @SerializedName("gem_slider_msg")
    public String gemSliderMsg;

    /**
     * Nested object mapped by LevelImage; it stays null if the JSON has no images key.
     */
    @SerializedName("images")
    public LevelImage images;

    @SerializedName("with_spin_msg_headline")
    public String withSpinMsgHeadline;

    @SerializedName("with_spin_msg_body")
    public String withSpinMsgBody;

    @SerializedName("no_spin_msg_headline")
    public String noSpinMsgHeadline;

    @SerializedName("no_spin_msg_body")
    public String noSpinMsgBody;

    @SerializedName("token_leaderboard_prize_amt")
    public long tokenLeaderboardPrizeAmt;

    public String getHexColor() {
        return hexColor;
    }

    /**
     * May return null; unboxing the result into a long throws NullPointerException.
     */
    public Long getMaxTokens() {
        return maxTokens;
    }

    public long getMinTokens() {
        return minTokens;
    }

    public String getName() {
        return name;
    }

    public String getNoSpinMsgBody() {
        return noSpinMsgBody;
    }

    public String getNoSpinMsgHeadline() {
        return noSpinMsgHeadline;
    }

    public String getWithSpinMsgBody() {
        return withSpinMsgBody;
    }

    public String getWithSpinMsgHeadline() {
        return withSpinMsgHeadline;
    }
}
