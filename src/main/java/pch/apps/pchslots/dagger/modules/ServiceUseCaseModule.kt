/*
 * Supplies the timer-notification use case by building a new implementation from AppDataService
 * and MyTrueTime, passed in that order.
 */
package pch.apps.pchslots.dagger.modules

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.use_cases.timer.GetTimerNotificationsUseCase
import pch.apps.pchslots.mvp.model.use_cases.timer.GetTimerNotificationsUseCaseImpl

/**
 * The use cases of the app's services (TimerService).
 */
class ServiceUseCaseModule {

    fun provideGetTimerNotificationsUseCase(appDataService: AppDataService, myTrueTime: MyTrueTime): GetTimerNotificationsUseCase =
        GetTimerNotificationsUseCaseImpl(appDataService, myTrueTime)
}
