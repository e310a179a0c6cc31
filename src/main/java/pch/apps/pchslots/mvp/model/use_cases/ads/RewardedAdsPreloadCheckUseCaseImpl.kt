/*
 * Checks whether the rewarded ad unit from the ads config still needs preloading. Only the
 * provider "AppLovinMAX" is checked against the config. If the configured unit id is not among the
 * preloaded ids, the result is flagged true and lists just that id. In every other case the result
 * is flagged false and carries the incoming list unchanged.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.RewardedPreCacheResult
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager

class RewardedAdsPreloadCheckUseCaseImpl(
    private val appDataService: AppDataService
) : RewardedAdsPreloadCheckUseCase {
    override fun check(currentAdsPreloaded: List<String>, adProvider: String) =
        RxJavaInterop.toV2Single(appDataService.getAppLoadManager(false, false).toSingle())
            .flatMap { appLoadManager: AppLoadManager ->
                if (adProvider == "AppLovinMAX") {
                    // When the config has no unit id, the empty string is used and compared like
                    // any other id.
                    val rewARdedAdUnitId = appLoadManager.v26Config?.adsConfig?.rewardedAds?.androidMaxAdUnit ?: ""
                    if (!currentAdsPreloaded.contains(rewARdedAdUnitId)) {
                        // This result lists only the missing id, not the ones already preloaded.
                        Single.just(
                            RewardedPreCacheResult(
                                true,
                                listOf(rewARdedAdUnitId),
                                ""
                            )
                        )
                    } else {
                        getDefaultResponse(currentAdsPreloaded)
                    }
                } else {
                    getDefaultResponse(currentAdsPreloaded)
                }
            }

    private fun getDefaultResponse(currentAdsPreloaded: List<String>) =
        Single.just(RewardedPreCacheResult(false, currentAdsPreloaded, ""))
}
