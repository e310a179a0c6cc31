package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Single

import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AdRetryData

/**
 * Use case intended for defining whether the ad should be re-cached (re-loaded) or not.
 */
interface RetryAdCacheUseCase {

    /**
     * Defines whether the given ad unit should be retried or not.
     *
     * @param adUnit - string containing ad unit id
     * @param adType - [AdType] to define ads specific logics if any
     * @return Single with [AdRetryData]
     */
    fun shouldRetry(adUnit: String, adType: AdType): Single<AdRetryData>

    /**
     * Types for ads
     */
    enum class AdType {
        // interstitial
        INTERSTITIAL_APPLOVIN_MAX,
        // rewarded ads
        REWARDED_APPLOVIN_MAX
    }
}
