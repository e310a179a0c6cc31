/*
 * Injects the timer service from objects held by the base application component, plus a use case
 * built by ServiceUseCaseModule (a default instance if none is set). The Builder must receive the
 * base application component before build().
 */
package pch.apps.pchslots.dagger.components

import dagger.internal.Preconditions
import pch.apps.pchslots.dagger.modules.ServiceUseCaseModule
import pch.apps.pchslots.services.timer.TimerService

/**
 * The component of the app's services, written in the form Dagger generates; the application's
 * objects come from the BaseApplicationComponent.
 */
class DaggerServiceInjectorComponent private constructor(builder: Builder) : ServiceInjectorComponent {

    private val serviceUseCaseModule: ServiceUseCaseModule = builder.serviceUseCaseModule ?: ServiceUseCaseModule()
    /**
     * build() checks this first, so the `!!` holds whenever construction goes through the Builder.
     */
    private val app: BaseApplicationComponent = builder.baseApplicationComponent!!

    /**
     * The same MyTrueTime instance is stored in the service and passed to the use case, so both
     * read one clock; the use case itself is built anew on each injection.
     */
    override fun injectTimerService(target: TimerService) {
        target.mTrueTime = app.getMyTrueTime()
        target.mGetTimerNotificationsUseCase =
            serviceUseCaseModule.provideGetTimerNotificationsUseCase(app.getAppDataService(), app.getMyTrueTime())
    }

    class Builder internal constructor() {
        internal var serviceUseCaseModule: ServiceUseCaseModule? = null
        internal var baseApplicationComponent: BaseApplicationComponent? = null

        fun serviceUseCaseModule(serviceUseCaseModule: ServiceUseCaseModule): Builder {
            this.serviceUseCaseModule = Preconditions.checkNotNull(serviceUseCaseModule)
            return this
        }

        fun baseApplicationComponent(baseApplicationComponent: BaseApplicationComponent): Builder {
            this.baseApplicationComponent = Preconditions.checkNotNull(baseApplicationComponent)
            return this
        }

        fun build(): ServiceInjectorComponent {
            // Throws an IllegalStateException naming BaseApplicationComponent when it was never
            // set.
            checkNotNull(baseApplicationComponent) { BaseApplicationComponent::class.java.canonicalName + " must be set" }
            return DaggerServiceInjectorComponent(this)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
