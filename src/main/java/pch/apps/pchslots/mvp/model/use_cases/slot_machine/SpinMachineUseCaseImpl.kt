/*
 * Runs a slot machine spin as one reactive chain: it fetches an access token (passing false),
 * stops on a missing one, then loads the EMH credentials and requests the slot machine results
 * from the tournament service. The chain is converted by toV2Observable into the io.reactivex
 * Observable the interface returns.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import pch.apps.pchslots.utils.ktx.toV2Observable
import io.reactivex.Observable
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.model.SpinResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

class SpinMachineUseCaseImpl(private val mSessionService: SessionService, private val mTournamentService: TournamentService) : SpinMachineUseCase {
    override fun spin(action: Action, tournamentID: Int, tournamentsCompletedToday: Int, round: Int, spin: Int, winnerCount: Int): Observable<SpinResult> =
            mSessionService.getAccessToken(false).toObservable().flatMap {
                // Throwing inside flatMap turns into an RxInvalidAccessToken error on the stream,
                // so neither credentials nor results are requested for a null or empty token.
                accessToken -> if (accessToken.isNullOrEmpty()) throw RxInvalidAccessToken()
                mSessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable().flatMap {
                    // The literal 1 is passed between spin and winnerCount.
                    credentials -> mTournamentService.getSlotMachineResults(credentials, tournamentID, tournamentsCompletedToday, round, spin,1,winnerCount)
            }
            }.toV2Observable()
}
