/*
 * Works like FetchLevelUseCaseImpl, but the caller chooses the flag passed to the fresh rewards
 * request. It gets EMH credentials, merges a cache lookup with that request on the io scheduler,
 * and filters out the null emitted on a cache miss. Subscribers can therefore see cached and
 * fetched details in either order.
 */
package pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers

class LevelUpUseCaseImpl(private val mSessionService: SessionService,
                            private val mRewardsService: RewardsService) : LevelUpUseCase {

    /**
     * updateLevelUP reaches only the network request; the cached branch ignores it.
     */
    override fun getUserDetails(updateLevelUP: Boolean): Observable<UserDetails> =
            mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                    .toObservable()
                    .flatMap {
                        // An error from either merged source ends the whole stream, so a failed
                        // cache check also cuts off the fresh request.
                        Observable.merge(
                            mRewardsService.isUserDetailsCached(it)
                                    .flatMap { isCached ->
                                        if (isCached) {
                                            // On a miss, create(null) from RxJava's internal
                                            // package emits one null and completes, and the filter
                                            // below drops it.
                                            mRewardsService.getUserDetailsCached(it)
                                        } else
                                            ScalarSynchronousObservable.create<UserDetails>(null)
                                    }.subscribeOn(Schedulers.io()),

                            this.mRewardsService.getUserDetails(it, updateLevelUP)
                                    .subscribeOn(Schedulers.io()))
                    }
                    .filter { it != null }
}
