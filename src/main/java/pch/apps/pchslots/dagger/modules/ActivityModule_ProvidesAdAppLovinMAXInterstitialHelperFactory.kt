/*
 * Assembles a new AdAppLovinMAXInterstitialHelperImpl on every get() call. The inputs are the
 * module's ActivityHandler plus a progress dialog and two ad use cases pulled from providers.
 * Because the handler comes off the module, every helper built by one factory instance shares that
 * module's single handler.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.mvp.model.use_cases.ads.InterstitialAdsPreLoadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelperImpl

class ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory (
        val module: ActivityModule,
        val dialogProvider: javax.inject.Provider<PCHAppProgressDialog>,
        val preLoadCheckUseCaseProvider: javax.inject.Provider<InterstitialAdsPreLoadCheckUseCase>,
        val retryAdCacheUseCaseProvider: javax.inject.Provider<RetryAdCacheUseCase>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        val dialog = dialogProvider.get()
        val interstitialAdsPreLoadCheckUseCase = preLoadCheckUseCaseProvider.get()
        val retryAdCacheUseCase = retryAdCacheUseCaseProvider.get()
        // Arguments are positional: handler, dialog, preload check, then retry use case.
        val impl = AdAppLovinMAXInterstitialHelperImpl(
                module.activityHandler,
                dialog,
                interstitialAdsPreLoadCheckUseCase,
                retryAdCacheUseCase
        )
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
