/*
 * Streams user details by first getting EMH credentials, then merging a cache lookup with a fresh
 * rewards service request, each subscribed on the io scheduler. Merge passes values on as each
 * source produces them, so a subscriber can get a cached UserDetails and a fetched one, in either
 * order. The null emitted on a cache miss is dropped by the final filter.
 */
package pch.apps.pchslots.mvp.model.use_cases.drop_down.level

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import rx.Observable
import rx.schedulers.Schedulers

class FetchLevelUseCaseImpl(private val mSessionService: SessionService,
                            private val mRewardsService: RewardsService) : FetchLevelUseCase {

    /**
     * This is a getter, so every read builds a new chain and looks up credentials again. The fresh
     * request always passes true as its second argument.
     */
    override val userDetails: Observable<UserDetails>
        get() = mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                .toObservable()
                .flatMap { credentials ->
                    Observable.merge(
                            mRewardsService.isUserDetailsCached(credentials)
                                    .flatMap { isCached ->
                                        if (isCached)
                                            // On a hit this emits the stored details; on a miss
                                            // the branch emits one null, which the filter removes.
                                            mRewardsService.getUserDetailsCached(credentials)
                                        else
                                            Observable.just<UserDetails>(null)
                                    }.subscribeOn(Schedulers.io()),

                            mRewardsService.getUserDetails(credentials, true)
                                    .subscribeOn(Schedulers.io()))
                }
                .filter { it != null }
}
