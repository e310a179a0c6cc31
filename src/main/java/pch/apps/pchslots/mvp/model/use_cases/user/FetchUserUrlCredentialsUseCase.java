/*
 * Contract for fetching a user's URL credentials as a string map.
 */
package pch.apps.pchslots.mvp.model.use_cases.user;

import java.util.HashMap;

import rx.Observable;

public interface FetchUserUrlCredentialsUseCase {
    public Observable<HashMap<String, String>> getUserUrlCredentials();
}
