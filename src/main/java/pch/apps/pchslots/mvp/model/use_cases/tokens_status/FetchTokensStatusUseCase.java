/*
 * Contract for a use case that streams UserDetails through an rx Observable.
 */
package pch.apps.pchslots.mvp.model.use_cases.tokens_status;

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails;

import rx.Observable;

public interface FetchTokensStatusUseCase {
    Observable<UserDetails> getUserDetails();
}
