/*
 * Gson model of the interstitial ad settings: ad unit IDs plus a base delay and retry cap. Absent
 * numbers stay 0 and absent strings stay null.
 */
package pch.apps.pchsweeps.mvp.model.app_load.ads_config

import com.google.gson.annotations.SerializedName

data class InterstitialAds(
    @SerializedName("MaxAdUnit")
    var maxAdUnit: String? = null,
    @SerializedName("AndroidMaxAdUnit")
    var androidMaxAdUnit: String? = null,
    @SerializedName("MaxBaseDelay")
    var maxBaseDelay: Long = 0,
    @SerializedName("MaxRetries")
    var maxRetries: Int = 0
)
