/*
 * Resolves a rewards URL by first getting the app load manager from the app data service, then
 * asking the rewards service.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService

import rx.Observable

class FetchRewardsUrlUseCaseImpl(private val mAppDataService: AppDataService, private val mRewardsService: RewardsService) : FetchRewardsUrlUseCase {

    override fun getRewardsUrl(type: String): Observable<String> {
        // flatMap sends one rewards-service request for each emitted load manager and merges the
        // resulting URLs into one stream.
        return mAppDataService.getAppLoadManager(false, false).flatMap { mRewardsService.getRewardsUrl(type, it) }
    }
}
