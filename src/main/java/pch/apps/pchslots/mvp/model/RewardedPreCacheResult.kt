/*
 * Bundles a cache decision flag with a list of placement ids and a keywords string.
 */
package pch.apps.pchslots.mvp.model

data class RewardedPreCacheResult (
    val shouldCache: Boolean,
    val placementIdList: List<String>,
    val keyWords: String
)
