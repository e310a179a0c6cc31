/*
 * Creates a new OldSplashPresenterImpl on each get() call. It pulls eight collaborators from
 * providers: action path helper, preferences, app data, logging, session, user manager, sign-out
 * use case and user agent caching use case. ActionPathHelper and UserManagerService share their
 * names with the ActionPathHelperImpl and UserManagerServiceImpl built by the other factories in
 * this package.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.analytics.UserManagerService
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.user_agent.CacheUserAgentDataUseCase
import pch.apps.pchslots.mvp.presenter.splash.OldSplashPresenterImpl
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

/**
 * Declared as Provider<Any>, so the presenter comes back untyped and the caller must cast it.
 */
class ActivityViewPresenterModule_ProvidesSplashPresenterFactory (
        val module: ActivityViewPresenterModule,
        val actionPathHelperProvider: javax.inject.Provider<ActionPathHelper>,
        val appPrefProvider: javax.inject.Provider<AppPref>,
        val appDataServiceProvider: javax.inject.Provider<AppDataService>,
        val logServiceProvider: javax.inject.Provider<LogService>,
        val sessionServiceProvider: javax.inject.Provider<SessionService>,
        val userManagerServiceProvider: javax.inject.Provider<UserManagerService>,
        val signOutUseCaseProvider: javax.inject.Provider<SignOutUseCase>,
        val cacheUserAgentDataUseCaseProvider: javax.inject.Provider<CacheUserAgentDataUseCase>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        // Providers are called once per get(), in constructor-parameter order. A provider that
        // hands out fresh instances gives every presenter its own copy.
        val actionPathHelper = actionPathHelperProvider.get()
        val appPref = appPrefProvider.get()
        val appDataService = appDataServiceProvider.get()
        val logService = logServiceProvider.get()
        val session = sessionServiceProvider.get()
        val userManagerService = userManagerServiceProvider.get()
        val signOutUseCase = signOutUseCaseProvider.get()
        val cacheUserAgentDataUseCase = cacheUserAgentDataUseCaseProvider.get()
        // Eight positional arguments; the session variable fills the fifth slot, typed
        // SessionService.
        val impl = OldSplashPresenterImpl(
                actionPathHelper,
                appPref,
                appDataService,
                logService,
                session,
                userManagerService,
                signOutUseCase,
                cacheUserAgentDataUseCase
        )
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
