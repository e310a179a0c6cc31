/*
 * Sends a forgot-password request for a fixed email to the reset URL built from the app load
 * configuration.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService

import rx.Completable
import rx.functions.Func1

class RecoverPasswordRequestFunc(
    private val sessionService: SessionService,
    private val email: String) : Func1<AppLoadManager, Completable> {

    override fun call(manager: AppLoadManager): Completable {
        return sessionService.forgotPassword(
            email,
            manager.baseUrl!! + manager.v26Config!!._general._resetPasswordUrl
        )
    }

}
