/*
 * Works out what follows a slot spin: normal play, the end of a round, or the end of the
 * tournament. For a round or tournament end, it builds the matching SlotMachineEvent, with token
 * totals divided by the multipliers. The returned Single runs three stages in order. First it
 * classifies the spin. Next, for finished rounds or tournaments, it logs sweepstakes token events.
 * Last, it fetches EMH credentials and saves every non-NORMAL result through the tournament
 * service. Nothing runs until the Single is subscribed. An error in any stage, including a failed
 * `!!` inside the callable, fails the whole Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import pch.apps.pchslots.utils.ktx.toV2Completable
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinResult
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView.TournamentStatus
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult
import timber.log.Timber

/**
 * Uses logService only for sweepstakes token events, sessionService only to obtain EMH
 * credentials, and tournamentService only to persist end-game results.
 */
class GetAfterSpinActionUseCaseImpl(private val logService: LogService,
                                    private val tournamentService: TournamentService,
                                    private val sessionService: SessionService) : GetAfterSpinActionUseCase {

    /**
     * When spinResult is null, the first stage yields a bare NORMAL result with no status, event
     * or round number.
     */
    override fun getAfterSpinAction(spinResult: SpinResult?,
                                    afterSpinData: AfterSpinData,
                                    actionName: String,
                                    slotsContentPath: String,
                                    isSweepstakesAvailable: Boolean,
                                    trackerIcons: List<String>,
                                    lifeFeedManager: LifeFeedManager?): Single<AfterSpinResult> {

        return Single.fromCallable {
            spinResult?.let {
                // A tournament ends only when no spins remain and the round number is at least 7.
                // A null round number counts as 0 here. For example, 0 remaining in round 7 ends
                // the tournament, while 0 remaining in round 3 falls to the round-end branch.
                if (afterSpinData.remainingSpinsNumber == 0
                        && (spinResult.roundNumber ?: 0) >= 7) {

                    Timber.d("afterSpinCheck tournament end ")

                    val tournamentScore = spinResult.tournamentTokens!!
                    val adjustedTournamentScore = tournamentScore / afterSpinData.tournamentTokenMultiplier
                    // The raw tournament tokens inside the round payout are replaced by their
                    // adjusted value. For example, 700 tournament tokens with multiplier 2 adjust
                    // to 350. A payout of 1000 then gives 1000 + 350 - 700 = 650, and a round
                    // multiplier of 2 gives 325.
                    val totalTokens = spinResult.tokenPayoutForCompleteRound!! + adjustedTournamentScore - tournamentScore
                    val adjustedTotalTokens = totalTokens / afterSpinData.roundTokenMultiplier

                    /**
                     * Use 100 as a default amount of winnings when there is no winner.
                     */
                    val yesterdayLeaderCash =
                            if (spinResult.yesterdayWinners?.getOrNull(0) == null && (spinResult.yesterdayWinners?.getOrNull(0)?.cashAmount ?: 0) == 0) {
                                // This falls back to 100 only when there is no first yesterday
                                // winner. A winner who is present keeps their cashAmount, with
                                // null read as 0, so a real 0 stays 0.
                                100
                            } else {
                                spinResult.yesterdayWinners?.getOrNull(0)?.cashAmount ?: 0
                            }

                    // Unlike the leader cash, this uses 100 when the list is missing, is empty,
                    // has a null first entry, or has a null or zero amount.
                    val yesterdayDrawingCash = spinResult.yesterdayDrawingWinners?.getOrNull(0)?.cashAmount
                            ?.takeIf { it != 0 } ?: 100

                    // The round-end slot of the event is null here. The tournament-end payload
                    // carries both the adjusted and the raw totals, and the round number is
                    // repeated on the result for the later save step.
                    AfterSpinResult(
                            AfterSpinType.END_OF_TOURNAMENT,
                            TournamentStatus.TOURNAMENT_DONE,
                            SlotMachineEvent(
                                    SlotMachineEvent.Type.TOURNAMENT_END,
                                    null,
                                    SlotMachineEvent.TournametdEndEvent(
                                            spinResult.roundScore!!,
                                            adjustedTotalTokens,
                                            totalTokens,
                                            spinResult.roundNumber!!,
                                            spinResult.tournamentScore!!,
                                            adjustedTournamentScore,
                                            tournamentScore,
                                            spinResult.dailyHighScore!!,
                                            spinResult.allTimeHighScore!!,
                                            spinResult.dailyLeaderBoard,
                                            spinResult.yesterdayWinners,
                                            spinResult.yesterdayDrawingWinners,
                                            spinResult.allTimeLeaderBoard,
                                            spinResult.todaysCashPrize,
                                            yesterdayLeaderCash,
                                            yesterdayDrawingCash,
                                            afterSpinData.roundTokenMultiplier,
                                            afterSpinData.tournamentTokenMultiplier,
                                            afterSpinData.numOfWinners,
                                            spinResult.dailyTokens!!,
                                            afterSpinData.topTokenEntryTokenScore,
                                            StringUtils.formatNumber(100))), spinResult.roundNumber!!)
                } else if (afterSpinData.remainingSpinsNumber == 0) {
                    // This is reached when no spins remain but the round number is below 7. A null
                    // round number also lands here, and then the `!!` below throws.
                    Timber.d("afterSpinCheck round end ")
                    // The round payout is divided by roundTokenMultiplier and passed alongside the
                    // raw figure. For example, a payout of 900 with multiplier 3 gives 300 and
                    // 900.
                    AfterSpinResult(
                            AfterSpinType.END_OF_ROUND,
                            TournamentStatus.ROUND_DONE,
                            SlotMachineEvent(
                                    SlotMachineEvent.Type.ROUND_END,
                                    SlotMachineEvent.RoundEndEvent(
                                            spinResult.roundScore!!,
                                            spinResult.tokenPayoutForCompleteRound!! / afterSpinData.roundTokenMultiplier,
                                            spinResult.tokenPayoutForCompleteRound!!,
                                            spinResult.roundNumber!!,
                                            afterSpinData.roundTokenMultiplier,
                                            afterSpinData.tournamentTokenMultiplier,
                                            spinResult.tournamentScore!!,
                                            spinResult.dailyLeaderBoard,
                                            spinResult.todaysCashPrize,
                                            StringUtils.formatNumber(100),
                                            spinResult.dailyTokens!!,
                                            afterSpinData.topTokenEntryTokenScore,
                                            afterSpinData.numOfWinners)), spinResult.roundNumber!!)
                } else {
                    // Spins remain, so there is no event. The INPROGRESS status skips logging, and
                    // the NORMAL type skips saving.
                    AfterSpinResult(AfterSpinType.NORMAL, TournamentStatus.INPROGRESS, roundNumber = spinResult.roundNumber!!)
                }
            } ?: AfterSpinResult(AfterSpinType.NORMAL)
        }.flatMap { afterSpinResult ->
            // Logs the sweepstakes token events once a round or the tournament is done.
            // Crossing the top entry token score logs two events.
            val tempSpinResult = spinResult!!

            // Only finished rounds and tournaments log. The two Completables in mergeArray are
            // subscribed together, and the result is re-emitted only after both complete. The
            // second event logs round + 7 × completedToday; for example, round 3 with 2
            // tournaments completed today logs 17. A daily total still below the threshold logs
            // just the daily tokens.
            if (afterSpinResult.tournamentStatus == TournamentStatus.ROUND_DONE
                    || afterSpinResult.tournamentStatus == TournamentStatus.TOURNAMENT_DONE) {
                // The two-event branch matches when this round's payout lifts the daily tokens
                // across the threshold; a score already at or above it before the round logs
                // nothing.
                when {
                    (tempSpinResult.dailyTokens
                            ?: 0) >= afterSpinData.topTokenEntryTokenScore && ((tempSpinResult.dailyTokens
                            ?: 0) - tempSpinResult.tokenPayoutForCompleteRound!!) < afterSpinData.topTokenEntryTokenScore
                    -> Completable.mergeArray(
                            logService.onSlotTokenSweepsTokensEarned(tempSpinResult.dailyTokens
                                    ?: 0).toV2Completable(),
                            logService.onSlotTokenSweepsTokensEarned(afterSpinData.round + (7 * afterSpinData.completedToday)).toV2Completable())
                    (tempSpinResult.dailyTokens ?: 0) < afterSpinData.topTokenEntryTokenScore
                    -> logService.onSlotTokenSweepsTokensEarned(tempSpinResult.dailyTokens
                            ?: 0).toV2Completable()
                    else -> Completable.fromAction { }
                }.andThen(Single.just(afterSpinResult))
            } else {
                // NORMAL and INPROGRESS results pass through without any logging.
                Single.just(afterSpinResult)
            }
        }.flatMap { afterSpinResult ->

            return@flatMap RxJavaInterop.toV2Single(sessionService.getCredentials(SessionService.CredentialsType.EMH))
                    .flatMap { credentials ->  // Filtering the normal events
                        if (afterSpinResult.afterSpinType != AfterSpinType.NORMAL) {
                            // Credentials are requested for every result, but only END_OF_ROUND
                            // and END_OF_TOURNAMENT results reach this save. The saved
                            // EndGameResult bundles the event with the screen context passed into
                            // the method.
                            Timber.d("Persisting the EndGame Result for: ${afterSpinResult.afterSpinType}")
                            // The result is emitted only once the save completes, so a save error
                            // fails the returned Single instead of emitting.
                            return@flatMap tournamentService.saveEndGameResult(
                                    credentials,
                                    EndGameResult(
                                        afterSpinResult.slotsMachineEvent,
                                        isSweepstakesAvailable,
                                        actionName,
                                        slotsContentPath,
                                        trackerIcons,
                                        afterSpinResult.tournamentStatus,
                                        lifeFeedManager,
                                        afterSpinResult.roundNumber
                                    )
                            ).andThen(Single.just(afterSpinResult))
                        } else {
                            // NORMAL results are not saved. They still wait on the credentials
                            // request, so a credentials failure fails them too.
                            Single.just(afterSpinResult)
                        }
                    }
        }
    }
}
