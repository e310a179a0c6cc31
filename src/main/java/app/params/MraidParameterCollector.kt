/*
 * Reports each preloaded MRAID ad with its id, placement and the seconds left before it expires.
 * An empty object is returned when nothing is preloaded.
 */
package app.params

import app.ads.MraidController
import app.ads.MraidPreloadHandler
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONArray
import org.json.JSONObject

class MraidParameterCollector(private val mraidController: MraidController) :
    ParameterCollectorIf {
    override suspend fun getParameters(): JSONObject {
        val parameters = JSONObject()
        // Returning early keeps the preloaded_mraid_ads key absent rather than sending an empty
        // array.
        if (mraidController.preloadedAds.isEmpty()) {
            return parameters
        }
        val adList = JSONArray()
        for (view in mraidController.preloadedAds) {
            val adParameters = JSONObject()
            adParameters.put("ad_id", view.adId)
            val preloadHandler: MraidPreloadHandler =
                view.mraidPreloadHandler
            val currentTime = System.currentTimeMillis()
            // Expiry is preloadTime plus expirationMillis, and subtracting now then dividing by
            // 1000 truncates to whole seconds. For example, an ad preloaded at 10,000 ms with a
            // 60,000 ms lifetime and read at 25,500 ms gives 44,500 / 1000 = 44. An ad that has
            // already expired gives a negative value.
            val timeToExpiration =
                (preloadHandler.preloadTime + preloadHandler.expirationMillis - currentTime) / 1000
            adParameters.put("time_to_expiration", timeToExpiration)
            adParameters.put("placement_id", view.placementId)
            adList.put(adParameters)
        }
        parameters.put("preloaded_mraid_ads", adList)
        return parameters
    }
}
