/*
 * Records that a sweep was started from the wall. It first reads the cached user type, then runs
 * three tasks together, and it completes only when all three finish. The tasks log the wall start
 * event, log a catch-all start event with the sweep count of the loaded app data, and store the
 * path as the sweep's execution origin, tagged with the wall start type.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase

import rx.Completable

class SweepWallStartSweepEventUseCaseImpl(
    private val mSessionService: SessionService,
    private val mAppDataService: AppDataService,
    private val mLogService: LogService
) : SweepWallStartSweepEventUseCase, CountSweepsUtil {

    override fun execute(pathName: String): Completable =
        mSessionService.getUserTypeCached().flatMapCompletable { userType ->
            Completable.merge(
                mLogService.onWallSweepEvent(
                    "Sweeps_Wall_Start",
                    pathName,
                    userType.menuItemDesc
                ),
                Completable.fromObservable(
                    mAppDataService.getAppLoadManager(false, false)
                        .flatMapCompletable { appData ->
                            mLogService.onCatchAllSweeps(
                                "CatchAll_Sweeps_Start",
                                pathName,
                                countSweeps(appData).toString(),
                                userType.menuItemDesc
                            )
                        }
                ),
                mAppDataService.storeContentPathProperty(
                    AppDataService.ContentPathProperties.SWEEP_EXECUTION_ORIGIN,
                    pathName,
                    StartSweepsUseCase.SweepStartType.WALL.value
                )
            )
        }
}
