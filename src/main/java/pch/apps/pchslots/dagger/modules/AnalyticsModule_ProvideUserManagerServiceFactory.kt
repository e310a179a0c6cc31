/*
 * Builds a new UserManagerServiceImpl on each get() call from an ActivityHandler, an AppPref and a
 * SessionService taken from providers. The handler is the same type ActivityModule builds around
 * an Activity. AppPref and SessionService are types the application-level components also expose.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.analytics.UserManagerServiceImpl
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

class AnalyticsModule_ProvideUserManagerServiceFactory (
        val module: AnalyticsModule,
        val activityHandlerProvider: javax.inject.Provider<ActivityHandler>,
        val appPrefProvider: javax.inject.Provider<AppPref>,
        val sessionServiceProvider: javax.inject.Provider<SessionService>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        val activityHandler = activityHandlerProvider.get()
        val appPref = appPrefProvider.get()
        val sessionService = sessionServiceProvider.get()
        // Constructor arguments are positional: handler, preferences, then session.
        val impl = UserManagerServiceImpl(activityHandler, appPref, sessionService)
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
