/*
 * Builds a new ActionPathHelperImpl on every get() call from an AppDataService and an
 * ActionControllerFactory taken from the two providers.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelperImpl
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactory
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService

/**
 * Declared as Provider<Any>, so callers get the helper untyped and must cast it.
 */
class ActionPathModule_ProvideActionPathHelperFactory (
        val module: ActionPathModule,
        val appDataProvider: javax.inject.Provider<AppDataService>,
        val factoryProvider: javax.inject.Provider<ActionControllerFactory>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        // Both providers are asked once per get(), appData first. Whether the helper gets fresh or
        // shared collaborators depends on what those providers return.
        val appData = appDataProvider.get()
        val factory = factoryProvider.get()
        val impl = ActionPathHelperImpl(appData, factory)
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
