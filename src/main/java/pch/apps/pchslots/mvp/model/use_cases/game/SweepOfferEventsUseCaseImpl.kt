/*
 * Logs a sweeps offer event tagged with the cached user type's menu description. The popup event
 * is always logged. For "Sweeps_Start" it also counts completed sweeps, logs a catch-all start
 * event with that count, and stores the offer as the path's sweep execution origin.
 * Completable.merge runs the branches together, so the result completes after all of them and
 * fails if any fails.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase

import rx.Completable

class SweepOfferEventsUseCaseImpl(
    val mSessionService: SessionService,
    val mAppDataService: AppDataService,
    val mLogService: LogService
) : SweepOfferEventsUseCase, CountSweepsUtil {

  override fun execute(eventName: String, pathName: String, roundNumber: String): Completable {
    return mSessionService.getUserTypeCached()
        .flatMapCompletable { userType ->
          return@flatMapCompletable Completable.merge(

              // regardless of event log as popup
              mLogService.onPopupSweepEvent(eventName, pathName, roundNumber, userType.menuItemDesc),

              // start sweep requires these onCatchAll event
              if (eventName == "Sweeps_Start") {
                // This completes only when the app-load Observable completes, and runs one
                // log-and-store pass for each app-load manager emitted.
                Completable.fromObservable(mAppDataService.getAppLoadManager(false, false).flatMapCompletable { appData ->
                  Completable.merge(
                      mLogService.onCatchAllSweeps("CatchAll_Sweeps_Start", pathName, countSweeps(appData).toString(), userType.menuItemDesc),

                      // also mark the execution origin of this path as the offer
                      mAppDataService.storeContentPathProperty(AppDataService.ContentPathProperties.SWEEP_EXECUTION_ORIGIN, pathName, StartSweepsUseCase.SweepStartType.OFFER.value)
                  )
                })
              } else {
                Completable.complete()
              }
          )
        }
  }


}
