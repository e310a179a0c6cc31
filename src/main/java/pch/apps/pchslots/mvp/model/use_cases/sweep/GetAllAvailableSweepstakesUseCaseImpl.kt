/*
 * Serves the sweepstakes list from the first app load manager the app data service emits. The
 * RxJava 1 stream becomes an RxJava 2 Single, and AvailableSweepstakes filters and shapes the
 * result.
 */
package pch.apps.pchslots.mvp.model.use_cases.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.utils.ktx.toV2Single

class GetAllAvailableSweepstakesUseCaseImpl(private val appDataService: AppDataService) :
        GetAllAvailableSweepstakesUseCase, AvailableSweepstakes {

    override fun get(): Single<List<Sweepstake>> =
            appDataService.getAppLoadManager(false, false).first().toSingle().toV2Single()
                    .map { availableSweepstakes(it) }
}
