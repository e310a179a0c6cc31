/*
 * Streams user details for the current EMH credentials. Each emitted value has its lowercased
 * level ID and token balance stored before it is passed on unchanged.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import rx.Observable
import rx.Single

class NavBarFetchUserDetailsUseCaseImpl(
        val mSessionService: SessionService,
        val mRewardsService: RewardsService,
        val mUserDetailsService: UserDetailsService
) : NavBarFetchUserDetailsUseCase {

    override fun userDetailsCached(): Observable<UserDetails> {
        return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                .toObservable()
                .flatMap {
                    emhCredentials -> mRewardsService.getUserDetailsCached(emhCredentials)
                }
                .flatMapSingle { userDetails ->
                    mUserDetailsService.updateUserLevel(userDetails.userLevel.getlevelId().lowercase())
                            .andThen(mUserDetailsService.updateUserTokenBalance(userDetails.tokenBalance))
                            .andThen(Single.just(userDetails))
                }
    }

}
