/*
 * Holds the app-load configuration that Gson fills from the JSON keys named in the annotations. It
 * also offers the live feed entries as a map keyed by upper-cased event name. That map is built on
 * the first read of lifeFeedConfigMap and cached in _lifeFeedConfigMap.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26

import com.google.gson.annotations.SerializedName

import java.util.HashMap
import java.util.Locale

import pch.apps.pchslots.persistence.dao.app_data.model.PCHRewardsConfiguration
import pch.apps.pchsweeps.mvp.model.app_load.RewardedAds
import pch.apps.pchsweeps.mvp.model.app_load.ads_config.AdsConfig

data class V26Config(
    @SerializedName("General")
    var _general: General,
    @SerializedName("AndroidMonetization")
    var monetization: Monetization?,
    @SerializedName("LiveFeed")
    var lifeFeedConfigs: List<LifeFeedConfig>,
    @SerializedName("VipConfiguration")
    var vipConfiguration: VipConfiguration,
    @SerializedName("RewardedAds")
    var rewardedAds: RewardedAds,
    @SerializedName("UpdateLogic")
    var upgradeLogic: UpgradeLogic,
    @SerializedName("PCHRewardsConfiguration")
    var pchRewardsConfiguration: PCHRewardsConfiguration,
    @SerializedName("RegistrationErrorMessages")
    var registrationErrorMessages: Map<Int, RegistrationError>,
    @SerializedName("AdsConfig")
    val adsConfig: AdsConfig,
    @SerializedName("Screens")
    var screens: List<Screen>,
    @SerializedName("TrackingMediaSourcesConfiguration")
    var trackingMediaConfig: TrackingMediaSourcesConfiguration
) {
    var _lifeFeedConfigMap: MutableMap<String, LifeFeedConfig>? = null
    /**
     * Every read returns the cache from processLifeFeed, not this property's backing field.
     */
    var lifeFeedConfigMap: MutableMap<String, LifeFeedConfig>? = null
        get() = processLifeFeed()
        set(value) { field = value }

    // Builds the lookup by upper-cased event name once and caches it.
    private fun processLifeFeed(): MutableMap<String, LifeFeedConfig>? {

        // The map is built only once, so later changes to lifeFeedConfigs are not picked up unless
        // _lifeFeedConfigMap is reset to null.
        if (_lifeFeedConfigMap == null) {
            _lifeFeedConfigMap = HashMap()
            for (config in lifeFeedConfigs) {
                // If two names match after upper-casing, the later entry wins: "spin" then "SPIN"
                // keeps the second. Lookups must upper-case with the same default locale.
                _lifeFeedConfigMap!![config.eventName.uppercase(Locale.getDefault())] = config
            }
        }
        return _lifeFeedConfigMap
    }


}
