/*
 * Decides whether an interstitial ad unit should be preloaded by comparing the MAX ad unit in the
 * app-load config with the unit in use. The config comes from AppDataService as an RxJava 1 result
 * and is converted to an RxJava 2 Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import pch.apps.pchslots.utils.ktx.toV2Single

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.ads.InterstitialPreCacheResult
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService

class InterstitialAdsPreLoadCheckUseCaseImpl(private val appDataService: AppDataService) : InterstitialAdsPreLoadCheckUseCase {

    override fun check(currentAdUnit: String?): Single<InterstitialPreCacheResult> {
        return appDataService.getAppLoadManager(false, false)
                .toSingle()
                .toV2Single()
                .map { appLoad ->
                    val adUnit = appLoad.v26Config?.adsConfig?.interstitialAds?.androidMaxAdUnit ?: ""
                    // Any difference asks for a preload: "a1" against "a2" gives true, "a1"
                    // against "a1" gives false, and a null current unit always gives true.
                    val shouldPreLoad = adUnit != currentAdUnit
                    InterstitialPreCacheResult(shouldPreLoad, adUnit)
                }
    }

}
