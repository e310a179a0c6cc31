package pch.apps.pchslots.mvp.model.use_cases.auth;

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService;
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials;
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService;
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class SetPasswordFetchUserDetailsUseCaseImpl
        implements SetPasswordFetchUserDetailsUseCase {
    public SessionService mSessionService;
    public RewardsService mRewardsService;

    public SetPasswordFetchUserDetailsUseCaseImpl(
            SessionService pSessionService,
            RewardsService pRewardsService
    ) {
        mSessionService = pSessionService;
        mRewardsService = pRewardsService;
    }

    /**
     * Emits the cached details when the service reports a cache hit, otherwise a single null that
     * getUserDetails filters out.
     */
    private Observable<UserDetails> getUserDetailsCached(
            UserCredentials pUserCredentials
    ) {
        return mRewardsService.isUserDetailsCached(pUserCredentials)
                              .flatMap(isCached -> resolveCachedUserDetails(pUserCredentials, isCached));
    }

    /**
     * Raw Observable so both branches fit one return type; a miss yields exactly one null item
     * rather than an empty stream.
     */
    public Observable resolveCachedUserDetails(
            UserCredentials pUserCredentials,
            Boolean isCached
    ) {
        // Unboxes isCached, so a null Boolean from the service throws here.
        return isCached ? mRewardsService.getUserDetailsCached(pUserCredentials)
                        : ScalarSynchronousObservable.create((UserDetails) null);
    }

    /**
     * Only the first EMH credentials are used; the cached and fresh lookups then run concurrently
     * on the io scheduler and are merged, so a subscriber may get the cached details
     * first and the fresh ones after. Arrival order is not fixed, and nulls never reach the
     * subscriber.
     */
    @Override public Observable<UserDetails> getUserDetails() {
        // Merges cached and fresh user details, skipping empty results
        return mSessionService.getCredentials(
                                      SessionService.CredentialsType.EMH)
                              .toObservable()
                              .flatMap(credentials -> Observable.merge(
                                      getUserDetailsCached(credentials)
                                              .subscribeOn(Schedulers.io()),
                                      mRewardsService
                                              .getUserDetails(credentials, false)
                                              .subscribeOn(Schedulers.io())
                              )).filter(ud -> ud != null);
    }
}
