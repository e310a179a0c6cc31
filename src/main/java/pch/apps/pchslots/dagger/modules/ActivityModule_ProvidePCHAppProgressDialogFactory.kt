/*
 * Creates a new PCHAppProgressDialogImpl per get() call. It wraps the ActivityHandler from its
 * provider, not the handler field held by the module.
 */
package pch.apps.pchslots.dagger.modules

import dagger.internal.Preconditions
import javax.inject.Provider

import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.utils.PCHAppProgressDialogImpl

class ActivityModule_ProvidePCHAppProgressDialogFactory (
        val module: ActivityModule,
        val activityHandlerProvider: javax.inject.Provider<ActivityHandler>
) : Provider<Any> {

    @Override
    override fun get(): Any {
        val activityHandler = activityHandlerProvider.get()
        val impl = PCHAppProgressDialogImpl(activityHandler)
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method")
        return impl
    }
}
