// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the SDK's small helpers that its code in app/ calls: JSON merging and reading, url checks, and the
// ad cache's parameters.
package app.util

import android.util.Patterns
import android.webkit.URLUtil
import app.params.CacheParameterCollector
import org.json.JSONObject

/** Copies every key of source into target; a key that both have takes source's value. */
fun mergeJson(target: JSONObject, source: JSONObject) {
    for (key in source.keys()) {
        target.put(key, source.get(key))
    }
}

/** The string under name; "" when it is missing or null. */
fun readString(json: JSONObject, name: String): String =
    if (json.isNull(name)) "" else json.optString(name)

/** Whether this is a well-formed http or https url. */
fun String.isValidUrl(): Boolean = URLUtil.isNetworkUrl(this) && Patterns.WEB_URL.matcher(this).matches()

/** The ad cache's parameters; the stand-in's cache holds no ads, so there are none. */
internal fun collectCacheParameters(collector: CacheParameterCollector): JSONObject = JSONObject()
