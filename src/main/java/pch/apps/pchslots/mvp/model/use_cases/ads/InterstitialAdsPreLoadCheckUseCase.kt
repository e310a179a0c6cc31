package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.ads.InterstitialPreCacheResult

interface InterstitialAdsPreLoadCheckUseCase {

    /**
     * Checks if an ad should preload for future use.
     *
     * @param currentAdUnit the ad unit currently in use
     * @return Single<InterstitialPreCacheResult>
     */
    fun check(currentAdUnit: String?): Single<InterstitialPreCacheResult>
}
