/*
 * Gets the session's EMH credentials, then reads the cached end-game info from the tournament
 * service with them, all as one Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import pch.apps.pchslots.utils.ktx.toV2Single

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult

class CheckForPendingEndGameUseCaseImpl(private val sessionService: SessionService,
                                        private val tournamentService: TournamentService) :
    CheckForPendingEndGameUseCase {
    override fun check(): Single<EndGameResult> {
        // If the converted credentials Single fails, flatMap never calls the tournament service.
        return sessionService.getCredentials(SessionService.CredentialsType.EMH)
            .toV2Single()
            .flatMap { credentials -> tournamentService.getCachedEndGameInfo(credentials) }
    }
}
