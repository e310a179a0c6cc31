/*
 * Contract for deciding, from the ids already preloaded and the provider, whether rewarded ads
 * need preloading.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.RewardedPreCacheResult

interface RewardedAdsPreloadCheckUseCase {
    fun check(currentAdsPreloaded: List<String>, adProvider: String):
            Single<RewardedPreCacheResult>
}
