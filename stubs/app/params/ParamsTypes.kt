// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the collector of the ad cache's parameters, and the VAST data preloaded for an ad, with the url of its
// media asset.
package app.params

import com.hyprmx.android.sdk.model.ParameterCollectorIf

interface CacheParameterCollectorIf : ParameterCollectorIf

interface PreloadedVastData {
    val mediaAssetURL: String?
}
