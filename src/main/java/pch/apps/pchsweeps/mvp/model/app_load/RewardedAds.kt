/*
 * Gson model of the rewarded-ad settings: ad unit IDs, cache retry delay and retry count, daily
 * limits, reward article, content path and token amount. Keys map through @SerializedName. A
 * missing numeric key leaves 0 and a missing string leaves null, so a missing number and an
 * explicit 0 look the same.
 */
package pch.apps.pchsweeps.mvp.model.app_load

import com.google.gson.annotations.SerializedName

data class RewardedAds(

    @SerializedName("MaxAdUnit")
    var maxAdUnit: String? = null,

    @SerializedName("AndroidMaxAdUnit")
    var androidMaxAdUnit: String? = null,

    @SerializedName("CacheRetryDelay")
    var cacheRetryDelay: Long = 0,

    @SerializedName("AppLovinMaxRetries")
    var appLovinMaxRetries: Int = 0,

    @SerializedName("DailyIncentDeclineLimit")
    var dailyIncentDeclineLimit: Int = 0,

    @SerializedName("DailyPlayLimit")
    var dailyPlayLimit: Int = 0,

    @SerializedName("RewardArticle")
    var rewardArticle: Int = 0,

    @SerializedName("RewardedContentPath")
    var rewardedContentPath: String? = null,

    @SerializedName("Tokens")
    var tokens: Long = 0
)
