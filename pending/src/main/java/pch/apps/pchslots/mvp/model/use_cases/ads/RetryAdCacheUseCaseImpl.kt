package pch.apps.pchslots.mvp.model.use_cases.ads

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase.AdType
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAO
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AdRetryData
import pch.apps.pchsweeps.mvp.model.app_load.ads_config.AdsConfig

class RetryAdCacheUseCaseImpl(
    private val appDataService: AppDataService,
    private val sessionService: SessionService,
    private val adsCacheCounterDAO: AdsCacheCounterDAO
) : RetryAdCacheUseCase {

    /**
     * Rewarded ads ignore the config and always allow one retry; interstitials fall back to
     * DEFAULT_RETRY_LIMIT when the config or its field is missing.
     */
    private fun getRetryLimit(config: AdsConfig?, type: AdType) = with(config) {
        when (type) {
            AdType.REWARDED_APPLOVIN_MAX -> 1
            AdType.INTERSTITIAL_APPLOVIN_MAX -> this?.interstitialAds?.maxRetries ?: DEFAULT_RETRY_LIMIT
        }
    }

    private fun getBaseDelay(config: AdsConfig?, type: AdType) = with(config) {
        when (type) {
            AdType.REWARDED_APPLOVIN_MAX -> 1L
            // Config value is in seconds and is converted to milliseconds, so a missing value
            // gives 5 * 1000 = 5000 ms; rewarded ads use a fixed 1 ms.
            AdType.INTERSTITIAL_APPLOVIN_MAX -> (this?.interstitialAds?.maxBaseDelay ?: DEFAULT_BASE_DELAY) * 1000
        }
    }

    override fun shouldRetry(placementId: String, adType: AdType): Single<AdRetryData> {

        // Both sources must succeed for zip to emit; an error from either fails the whole result.
        val appLoadSingle = RxJavaInterop.toV2Single(appDataService.getAppLoadManager(false, false).toSingle())
        val credentialsSingle = RxJavaInterop.toV2Single(sessionService.getCredentials(SessionService.CredentialsType.EMH))
        return Single.zip(
            appLoadSingle,
            credentialsSingle,
            { appLoadManager: AppLoadManager, credentials: UserCredentials ->
                Pair(appLoadManager, credentials)
            }).flatMap { result ->
            val retryLimit = getRetryLimit(result.first.v26Config?.adsConfig, adType)
            val baseDelay = getBaseDelay(result.first.v26Config?.adsConfig, adType)
            // The counter is keyed by the user's gmt value and the placement, so attempts are
            // counted per user per placement.
            adsCacheCounterDAO.incrementCounter(result.second.gmt, placementId)
                .map {
                    // Attempt equal to the limit still retries, e.g. limit 2 allows attempts 0, 1
                    // and 2.
                    AdRetryData(
                        // a retry limit of -1 means there is no limit
                        shouldRetry = retryLimit == -1 || it <= retryLimit,
                        attempt = it,
                        maxRetries = retryLimit,
                        maxBaseDelayMs = baseDelay
                    )
                }
        }
    }

    companion object {
        const val DEFAULT_RETRY_LIMIT = 2

        const val DEFAULT_BASE_DELAY = 5L
    }
}
