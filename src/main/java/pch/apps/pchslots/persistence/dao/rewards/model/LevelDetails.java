/*
 * Gson maps one reward level's JSON onto public fields: colors, spin and no-spin messages, token
 * thresholds and prize amounts, plus a nested LevelImage of per-size image strings. Getters exist
 * only for some fields, and the rest are read directly. The no-argument object built by
 * UserDetails' offline constructor leaves every field at its default, so strings and maxTokens are
 * null and the primitive counts are 0.
 */
package pch.apps.pchslots.persistence.dao.rewards.model;

import com.google.gson.annotations.SerializedName;

//TODO: Remove suppress lint
@SuppressWarnings("unused")
public class LevelDetails {

    @SerializedName("bg_color")
    public String bgColor;
    @SerializedName("bg_text_color")
    public String bgTextColor;
    @SerializedName("dark_color")
    public String darkColor;
    @SerializedName("gem_slider_msg")
    public String gemSliderMsg;
    @SerializedName("hex_color")
    public String hexColor;
    /**
     * Nested object decoded as LevelImage; it is null when the images key is absent.
     */
    @SerializedName("images")
    public LevelImage images;
    @SerializedName("light_color")
    public String lightColor;
    /**
     * maxTokens is a boxed Long while minTokens is a primitive long, so a missing max_tokens key
     * gives null from getMaxTokens but a missing min_tokens gives 0. Unboxing getMaxTokens without
     * a null check throws NullPointerException.
     */
    @SerializedName("max_tokens")
    public Long maxTokens;
    @SerializedName("min_tokens")
    public long minTokens;
    @SerializedName("name")
    public String name;
    /**
     * The no_spin and with_spin pairs are separate headline and body texts, returned as stored and
     * null when absent.
     */
    @SerializedName("no_spin_msg_body")
    public String noSpinMsgBody;
    @SerializedName("no_spin_msg_headline")
    public String noSpinMsgHeadline;
    @SerializedName("token_leaderboard_prize_amt")
    public long tokenLeaderboardPrizeAmt;
    @SerializedName("welcome_player_tokens")
    public long welcomePlayerTokens;
    @SerializedName("welcome_vip_elite_tokens")
    public long welcomeVipEliteTokens;
    @SerializedName("welcome_vip_tokens")
    public long welcomeVipTokens;
    @SerializedName("wheel_prize_max_amt")
    public long wheelPrizeMaxAmt;
    @SerializedName("wheel_prize_min_count")
    public long wheelPrizeMinCount;
    @SerializedName("with_spin_msg_body")
    public String withSpinMsgBody;
    @SerializedName("with_spin_msg_headline")
    public String withSpinMsgHeadline;

    public String getHexColor() {
        return hexColor;
    }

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
