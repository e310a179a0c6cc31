package pch.apps.pchslots.mvp.model.use_cases.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.utils.ktx.toV2Single

/**
 * After each round one of the sweepstakes still open is offered, taking them in turn by the
 * round's number in the day (tournaments completed today times the rounds of a tournament, plus
 * the round), so a declined offer makes way for the next one; a count of -1 (not known yet) counts
 * as none completed.
 */
class GetNextAvailableSweepUseCaseImpl(private val appDataService: AppDataService) :
        GetNextAvailableSweepUseCase, AvailableSweepstakes {

    override fun get(completedToday: Int, roundsPerTournament: Int, round: Int): Single<Sweepstake> =
            appDataService.getAppLoadManager(false, false).first().toSingle().toV2Single()
                    .map { appLoadManager ->
                        val sweepstakes = availableSweepstakes(appLoadManager)
                        // With nothing open, NONE is returned instead of an error; callers tell it
                        // apart by its empty content path name.
                        if (sweepstakes.isEmpty()) {
                            NONE
                        } else {
                            // Example: 2 tournaments completed, 3 rounds each, round 2 gives 2 * 3
                            // + 2 = 8.
                            val dailyRound = maxOf(completedToday, 0) * roundsPerTournament + round
                            // With 5 sweepstakes, 8 picks index (8 - 1) mod 5 = 2. floorMod keeps
                            // the index in range when dailyRound - 1 is negative: round 0 picks
                            // the last one.
                            sweepstakes[Math.floorMod(dailyRound - 1, sweepstakes.size)]
                        }
                    }

    companion object {
        val NONE = Sweepstake("", "", "", "", "", "")
    }
}
