/*
 * Streams a user's details by taking credentials from the session, then combining a cached read
 * and a fresh fetch from the rewards service. The cache is checked before it is read. When no
 * cached copy exists, that branch emits null, which the final filter removes, so only real details
 * reach subscribers.
 */
package pch.apps.pchslots.mvp.model.use_cases.tokens_status;

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService;
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials;
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService;
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class FetchTokensStatusUseCaseImpl
        implements FetchTokensStatusUseCase {
    public SessionService mSessionService;
    public RewardsService mRewardsService;

    public FetchTokensStatusUseCaseImpl(
            SessionService pSessionService,
            RewardsService pRewardsService
    ) {
        mSessionService = pSessionService;
        mRewardsService = pRewardsService;
    }

    /**
     * Returns the cached read when isCached is true, and otherwise a single null item so the
     * cached branch still emits and completes. The ternary unboxes isCached, so a null flag throws
     * inside the flatMap and reaches subscribers as onError.
     */
    public Observable resolveCachedUserDetails(
            UserCredentials pUserCredentials,
            Boolean isCached
    ) {
        return isCached ? mRewardsService.getUserDetailsCached(pUserCredentials)
                        : ScalarSynchronousObservable.create((UserDetails) null);
    }

    /**
     * Uses the first EMH credentials, then merges the cached and fresh lookups, each subscribed on
     * the io scheduler. The cached copy may arrive before the fresh one, so subscribers
     * can receive two items, and null items are dropped.
     */
    @Override public Observable<UserDetails> getUserDetails() {
        // Because subscribeOn comes after the flatMap, both the cache check and the cached read
        // run on the io scheduler. Merge completes only after both branches complete, and an error
        // from either branch ends the whole stream.
        return mSessionService.getCredentials(
                                      SessionService.CredentialsType.EMH)
                              .toObservable()
                              .flatMap(
                                      userCredentials -> Observable.merge(
                                              mRewardsService.isUserDetailsCached(userCredentials)
                                                             .flatMap(
                                                                     isCached -> resolveCachedUserDetails(
                                                                             userCredentials,
                                                                             isCached
                                                                     )
                                                             ).subscribeOn(Schedulers.io()),
                                              mRewardsService.getUserDetails(
                                                      userCredentials,
                                                      false
                                              ).subscribeOn(Schedulers.io())
                                      )
                              ).filter(ud -> ud != null);
    }
}
