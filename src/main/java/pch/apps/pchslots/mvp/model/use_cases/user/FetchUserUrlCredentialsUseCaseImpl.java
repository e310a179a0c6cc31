/*
 * Passes user URL credential requests straight to the user details service. It adds no scheduling,
 * mapping or caching, so callers receive that service's Observable unchanged.
 */
package pch.apps.pchslots.mvp.model.use_cases.user;

import java.util.HashMap;

import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService;

import rx.Observable;

public class FetchUserUrlCredentialsUseCaseImpl
        implements FetchUserUrlCredentialsUseCase {
    public UserDetailsService mUserDetailsService;

    public FetchUserUrlCredentialsUseCaseImpl(
            UserDetailsService pUserDetailsService
    ) {
        mUserDetailsService = pUserDetailsService;
    }

    @Override
    public Observable<HashMap<String, String>> getUserUrlCredentials() {
        return mUserDetailsService.getUserUrlCredentials();
    }
}
