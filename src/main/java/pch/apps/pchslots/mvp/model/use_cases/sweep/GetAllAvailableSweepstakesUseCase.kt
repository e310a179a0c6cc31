package pch.apps.pchslots.mvp.model.use_cases.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake

/**
 * The sweepstakes the member can still enter today, in the order the app load lists them.
 */
interface GetAllAvailableSweepstakesUseCase {
    /**
     * Emits an empty list, not an error, when the app load lists none.
     */
    fun get(): Single<List<Sweepstake>>
}
