/*
 * Root Gson model of the ads configuration, grouping the general, interstitial, rewarded and
 * monetization blocks. Each block is nullable, so a missing section gives null, not an empty
 * object. The monetization property reads the AndroidMonetization key.
 */
package pch.apps.pchsweeps.mvp.model.app_load.ads_config

import com.google.gson.annotations.SerializedName
import pch.apps.pchsweeps.mvp.model.app_load.Monetization
import pch.apps.pchsweeps.mvp.model.app_load.RewardedAds

data class AdsConfig(
    @SerializedName("General")
    var general: General? = null,
    @SerializedName("InterstitialAds")
    var interstitialAds: InterstitialAds? = null,
    @SerializedName("RewardedAds")
    var rewardedAds: RewardedAds? = null,
    @SerializedName("AndroidMonetization")
    var monetization: Monetization? = null
)
