/*
 * Contract for reporting a finished tournament as a Completable.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import io.reactivex.Completable

interface TournamentCompleteUseCase {
    fun onComplete(tournamentID: Int, tournamentsCompletedToday: Int, round: Int):Completable


}
