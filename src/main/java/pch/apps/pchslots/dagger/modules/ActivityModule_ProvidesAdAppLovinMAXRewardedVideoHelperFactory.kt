/*
 * Assembles a new AdAppLovinMAXRewardedVideoHelperImpl on every get() call. The inputs are the
 * module's ActivityHandler, a progress dialog, and five use cases from providers:
 * RetryAdCacheUseCase, ReStartDeclineCounterUseCase, IncrementDailyPlayCounterUseCase,
 * IncrementDeclineCounterUseCase and RewardedAdsPreloadCheckUseCase. It shares the dialog and
 * retry use case types with the interstitial factory, but each get() queries its own providers
 * again.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDailyPlayCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.ReStartDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RewardedAdsPreloadCheckUseCase
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelperImpl

/**
 * Declared as Provider<Any>, so the rewarded helper comes back untyped and callers must cast it.
 */
class ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory (
        val module: ActivityModule,
        val dialogProvider: javax.inject.Provider<PCHAppProgressDialog>,
        val retryAdCacheUseCaseProvider: javax.inject.Provider<RetryAdCacheUseCase>,
        val reStartDeclineCounterUseCaseProvider: javax.inject.Provider<ReStartDeclineCounterUseCase>,
        val incrementDailyPlayCounterUseCaseProvider: javax.inject.Provider<IncrementDailyPlayCounterUseCase>,
        val incrementDeclineCounterUseCaseProvider: javax.inject.Provider<IncrementDeclineCounterUseCase>,
        val rewardedAdsPreloadCheckUseCaseProvider: javax.inject.Provider<RewardedAdsPreloadCheckUseCase>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        // All six providers are called before the constructor runs. If any provider throws, get()
        // stops and no helper is built.
        val dialog = dialogProvider.get()
        val retryAdCacheUseCase = retryAdCacheUseCaseProvider.get()
        val reStartDeclineCounterUseCase = reStartDeclineCounterUseCaseProvider.get()
        val incrementDailyPlayCounterUseCase = incrementDailyPlayCounterUseCaseProvider.get()
        val incrementDeclineCounterUseCase = incrementDeclineCounterUseCaseProvider.get()
        val rewardedAdsPreloadCheckUseCase = rewardedAdsPreloadCheckUseCaseProvider.get()
        // The handler comes first, from the module, followed by the six provider values. They are
        // passed positionally in the same order they were fetched.
        val impl = AdAppLovinMAXRewardedVideoHelperImpl(
                module.activityHandler,
                dialog,
                retryAdCacheUseCase,
                reStartDeclineCounterUseCase,
                incrementDailyPlayCounterUseCase,
                incrementDeclineCounterUseCase,
                rewardedAdsPreloadCheckUseCase
        )
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
