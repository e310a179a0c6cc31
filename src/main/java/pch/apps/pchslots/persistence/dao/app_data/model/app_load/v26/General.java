/*
 * Gson model for general app settings: loader display times, timeouts, account and policy URLs,
 * token figures and a sweeps list. Lombok generates getters for the fields except pstsupLimit and
 * termsOfUse. Those two are read through the hand-written getPSTSUPLimit and getTermsOfUseURL
 * instead.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;

@Getter
public class General {

    /**
     * This field and the other primitive fields read 0 when their key is missing from the JSON.
     */
    @SerializedName("AdLoaderDisplayTime")
    public long adLoaderDisplayTime;

    @Getter(AccessLevel.NONE)
    @SerializedName("PSTSUPLimit")
    public int pstsupLimit;

    @SerializedName(value = "ResetPasswordUrl")
    public String _resetPasswordUrl;

    @SerializedName(value = "MandatePasswordUrl")
    public String mandatePasswordUrl;

    @SerializedName(value = "ValidateEmailUrl")
    public String validateEmailUrl;

    @SerializedName(value = "SplashLoaderText")
    public String splashLoaderText;

    @SerializedName(value = "SlotsHomeLoaderDisplayTime")
    public long slotsHomeLoaderDisplayTime;

    @SerializedName(value = "LeanPlumTimeOut")
    public long leanPlumTimeOut;

    /**
     * This value is a boxed Integer, so a missing key leaves it null rather than 0. Callers must
     * check for null before unboxing.
     */
    @SerializedName(value = "AppNexusRenderTimeout")
    public Integer appNexusRenderTimeout;

    @SerializedName(value = "SweepsWallRulesUrl")
    public String sweepsWallRulesUrl;

    @SerializedName(value = "RulesBaseUrl")
    public String rulesBaseUrl;

    @SerializedName("PrivacyUrl")
    public String privacyURL;

    @Getter(AccessLevel.NONE)
    @SerializedName("TermsOfUse")
    public String termsOfUse;

    @SerializedName("TokenMultiplier")
    public int tokenMultiplier;

    @SerializedName("Sweeps")
    public List<String> Sweeps;

    @SerializedName("TopTokenEntryTokenScore")
    public int topTokenEntryTokenScore;

    @SerializedName("DoNotSellUrl")
    public String doNotSellUrl;

    /**
     * The multiplier is held as a string, so any numeric use must parse it first.
     */
    @SerializedName("DefaultProcessingEntriesMultiplier")
    public String defaultProcessingEntriesMultiplier;

    public int getPSTSUPLimit() {
        return pstsupLimit;
    }

    public String getTermsOfUseURL() {
        return termsOfUse;
    }

}
