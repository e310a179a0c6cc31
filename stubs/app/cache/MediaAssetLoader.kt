// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the cache of the ads' media assets: a broken asset is deleted and fetched again.
package app.cache

interface MediaAssetLoader {
    suspend fun deleteMediaAsset(url: String)

    suspend fun prefetchMediaAsset(url: String)
}
