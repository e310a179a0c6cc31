/*
 * Builds the cache section of request parameters by handing itself, and so its cache controller,
 * to a shared helper.
 */
package app.params

import app.ads.CacheController
import app.util.collectCacheParameters
import org.json.JSONObject

internal class CacheParameterCollector(val cacheController: CacheController) :
    CacheParameterCollectorIf {
    override suspend fun getParameters(): JSONObject {
        return collectCacheParameters(this)
    }
}
