// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the lookup of the Google advertising id (GAID) that GaidFetcher runs. The id comes from Google Play
// services, which the app does not have here, so the lookup answers GaidFailure and the SDK's parameters
// carry android_id instead.
package app.media

import android.content.Context

interface GaidProvider

object GaidController : GaidProvider

sealed class GaidResult

class GaidSuccess(val gaid: String, val adIdOptedOut: Boolean) : GaidResult()

class GaidFailure(val message: String) : GaidResult()

class GaidFetchFunction(private val context: Context) {
    operator fun invoke(): GaidResult =
        GaidFailure("Google Play services' advertising id is not available to ${context.packageName}")
}
