/*
 * Pairs a cache decision flag with the single ad unit string it applies to.
 */
package pch.apps.pchslots.mvp.model.ads

data class InterstitialPreCacheResult (
    val shouldCache: Boolean,
    val adUnit: String
)
