/*
 * Turns an access token into the password reset Completable. It checks the token first. It then
 * loads the app load manager, and RecoverPasswordRequestFunc builds the reset call from its data.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken

import rx.Completable
import rx.functions.Func1

class ForgottenPasswordObservableFunc(
    private val sessionService: SessionService,
    private val appDataService: AppDataService,
    private val email: String
) : Func1<String?, Completable> {

    override fun call(accessToken: String?): Completable {
        // A null or empty token throws before any app data is requested, failing the downstream
        // Completable.
        if (accessToken.isNullOrEmpty()) {
            throw RxInvalidAccessToken()
        }
        return appDataService.getAppLoadManager(false, false)
            .flatMapCompletable(
                RecoverPasswordRequestFunc(sessionService,
                    email
                )
            ).toCompletable()
    }

}
