/*
 * Reports a finished tournament. It logs the completion first and then, only for a user on
 * registration day 0, logs a second event. The day-0 check zips the EMH credentials with the
 * cached user type and then asks the user details service.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import pch.apps.pchslots.utils.ktx.toV2Completable
import pch.apps.pchslots.utils.ktx.toV2Single
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService

class TournamentCompleteUseCaseImpl(private val sessionService: SessionService,
                                    private val logService: LogService,
                                    private val userDetailsService: UserDetailsService) : TournamentCompleteUseCase {
    /**
     * Pairs the two zipped results so the following flatMap can destructure them as (credentials,
     * type).
     */
    data class UserData(val credentials: UserCredentials, val type: UserTypePermission)
    /**
     * zipWith waits for both Singles, and an error from either one fails the whole check.
     */
    private fun isUserDay0(): Single<Boolean> = sessionService.getCredentials(SessionService.CredentialsType.EMH).toV2Single()
            .zipWith(sessionService.getUserTypeCached().toV2Single(),
                    BiFunction{ credentials: UserCredentials, type: UserTypePermission -> UserData(credentials, type)})
            .flatMap { (credentials, type) -> userDetailsService.isUserFirstTimeRegDay0(credentials, type).toV2Single() }

    /**
     * andThen subscribes to the day-0 check only after the first log completes, so an error there
     * skips the check. If isDay0 is false, the Completable finishes with no second log.
     */
    override fun onComplete(tournamentID: Int, tournamentsCompletedToday: Int, round: Int): Completable =
            logService.onSlotsTournamentComplete(tournamentID, tournamentsCompletedToday, round).toV2Completable()
                    .andThen(isUserDay0().flatMapCompletable { isDay0 ->
                        if (isDay0) logService.onSlotsTournamentCompleteOnDay0().toV2Completable()
                        else Completable.complete()
                    })


}
