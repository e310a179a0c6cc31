/*
 * Builds rewards drop-down content from a featured reward and the EMH user's details. The
 * credentials are fetched first. A cache-reading branch and a refresh branch then run side by
 * side, so a subscriber can receive cached content as well as fresh content.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.rewards.Reward
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails

import rx.Observable
import rx.schedulers.Schedulers

class RewardsDropDownUseCaseImpl(private val mSessionService: SessionService,
                                 private val mRewardsService: RewardsService) : RewardsDropDownUseCase {

    override fun fetchContent(): Observable<RewardsDropDownContent> {
        // merge interleaves the two branches without ordering them, and an error in either one
        // ends the whole stream; filter drops the null emitted when the cache is incomplete.
        return mSessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable().flatMap { credentials ->
            Observable.merge(fetchContentCached(credentials), fetchContentRefreshed(credentials)).filter { it != null }
        }
    }


    private fun fetchContentCached(userCredentials: UserCredentials): Observable<RewardsDropDownContent> {
        // Each cache check runs on the io scheduler, and a missing entry becomes a null item. The
        // combiner yields content only if both were cached; for example, a cached reward with
        // absent details gives null.
        return Observable.zip(mRewardsService.isRewardFeaturedCached().flatMap {
            if (it) mRewardsService.getRewardFeaturedCached() else Observable.just<Reward>(null)
        }.subscribeOn(Schedulers.io()), mRewardsService.isUserDetailsCached(userCredentials).flatMap {
            if (it) mRewardsService.getUserDetailsCached(userCredentials) else Observable.just<UserDetails>(null)
        }.subscribeOn(Schedulers.io()), { reward, userDetails ->
            if (reward != null && userDetails != null) RewardsDropDownContentImpl(reward,
                    userDetails) else null
        })
    }

    private fun fetchContentRefreshed(credentials: UserCredentials): Observable<RewardsDropDownContent> {
        // Always requests both values on io. zip emits only after each source has emitted, and the
        // false flag is passed along unchanged.
        return Observable.zip(mRewardsService.getRewardFeatured().subscribeOn(Schedulers.io()),
                mRewardsService.getUserDetails(credentials, false).subscribeOn(Schedulers.io()),
                { reward, userDetails -> RewardsDropDownContentImpl(reward, userDetails) })
    }
}
