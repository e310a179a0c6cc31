/*
 * Gson model of the monetization values in the app-load payload, with each JSON key mapped by
 * @SerializedName. The CPM and multiplier values are kept as strings and not parsed here, and any
 * key that is absent leaves its property null.
 */
package pch.apps.pchsweeps.mvp.model.app_load

import com.google.gson.annotations.SerializedName
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.OptInValue

data class Monetization(
    @SerializedName("AppNexusCPM")
    var appNexusCPM: String? = null,
    @SerializedName("AppsFlyerMultiplier")
    var appsFlyerMultiplier: String? = null,
    @SerializedName("AppLovinMAXInterstitialCPM")
    var appLovinMAXInterstitialCPM: String? = null,
    @SerializedName("AppLovinMAXRewardedCPM")
    var appLovinMAXRewardedCPM: String? = null,
    @SerializedName("OptInValue")
    var optInValue: List<OptInValue>? = null
)
