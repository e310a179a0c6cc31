package pch.apps.pchslots.mvp.model.use_cases.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake

/**
 * The sweepstakes to offer after a round of the slot tournament; one with an empty content path
 * name when there is none left to offer.
 */
interface GetNextAvailableSweepUseCase {
    /**
     * round counts from 1. completedToday may be -1 while it is still unknown.
     */
    fun get(completedToday: Int, roundsPerTournament: Int, round: Int): Single<Sweepstake>
}
