// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the ad cache's controller and the MRAID ads preloaded for later display, each with the time it was
// preloaded and how long it stays valid.
package app.ads

interface CacheController

interface MraidController {
    val preloadedAds: List<PreloadedMraidAd>
}

interface PreloadedMraidAd {
    val adId: String
    val placementId: String
    val mraidPreloadHandler: MraidPreloadHandler
}

interface MraidPreloadHandler {
    /** When the ad was preloaded, in epoch milliseconds. */
    val preloadTime: Long

    /** How long after preloadTime the ad stays valid, in milliseconds. */
    val expirationMillis: Long
}
