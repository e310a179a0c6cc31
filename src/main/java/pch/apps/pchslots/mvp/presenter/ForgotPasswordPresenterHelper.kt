package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import rx.Completable

/**
 * The forgotten-password request shared by the presenters that send one.
 */
object ForgotPasswordPresenterHelper {

    /**
     * Asks for a password-reset e-mail to the given address once an access token is at hand.
     */
    fun getForgottenPasswordObservable(sessionService: SessionService, appDataService: AppDataService, email: String?): Completable {
        // A null e-mail is sent as empty. If no access token can be had, the Completable fails
        // without a reset request.
        return sessionService.getAccessToken(false)
            .flatMapCompletable(ForgottenPasswordObservableFunc(sessionService, appDataService, email ?: ""))
    }
}
