/*
 * Handles a level-icon tap. It logs the tap, then checks the session. With an active session it
 * loads cached user details, stores their level and token balance, and wraps them with false.
 * Without one it returns true and no details, so the boolean is the inverse of session activity.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.AnalyticsConstants
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.NavBarLevelDetails
import rx.Single

class LevelIconClickUseCaseImpl(
        val sessionService: SessionService,
        val rewardsService: RewardsService,
        val userDetailsService: UserDetailsService,
        val logService: LogService
) : LevelIconClickUseCase {

    override fun onClickEvent(): Single<NavBarLevelDetails> {
        return logService.onTopHeaderTapped(AnalyticsConstants.Navigation.NavIcon.LEVEL)
                .andThen(sessionService.isSessionActive())
                .flatMap { sessionActive ->
                    when {
                        sessionActive ->
                            getUserDetails().map { NavBarLevelDetails(false, it) }
                        else ->
                            Single.just(NavBarLevelDetails(true, null))
                    }
                }
    }

    private fun getUserDetails(): Single<UserDetails> {
        // Only the first cached emission is used. In RxJava 1, first() fails if the stream
        // completes empty, and that fails the tap's Single. The level ID is lowercased before it
        // is stored, and the details pass through unchanged once both updates finish.
        return sessionService.getCredentials(SessionService.CredentialsType.EMH)
                .flatMap { credentials -> rewardsService.getUserDetailsCached(credentials).first().toSingle() }
                .flatMap { userDetails ->
                    userDetailsService.updateUserLevel(userDetails.userLevel.getlevelId().lowercase())
                            .andThen(userDetailsService.updateUserTokenBalance(userDetails.tokenBalance))
                            .andThen(Single.just(userDetails))
                }
    }
}
