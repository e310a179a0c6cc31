/*
 * Gson model of the general ad settings: render and load timeouts, loader display time and a
 * feature toggle. Absent keys leave 0 or false.
 */
package pch.apps.pchsweeps.mvp.model.app_load.ads_config

import com.google.gson.annotations.SerializedName

data class General(
    @SerializedName("AppNexusRenderTimeout")
    var appNexusRenderTimeout: Int = 0,
    @SerializedName("AppLovinMAXTimeout")
    var appLovinMAXTimeout: Int = 0,
    @SerializedName("AdLoaderDisplayTime")
    var adLoaderDisplayTime: Long = 0,
    @SerializedName("NewAppNexusEnabled")
    var newAppNexusEnabled: Boolean = false
)
