package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService

import rx.Observable
import rx.functions.Func1

class RecoverPasswordRequestFunc(
    private val sessionService: SessionService,
    private val email: String) : Func1<AppLoadManager, Observable<String?>> {

    override fun call(manager: AppLoadManager): Observable<String?> {
        return sessionService.forgotPassword(
            email,
            manager.baseUrl!! + manager.v26Config!!._general._resetPasswordUrl
        )
    }

}
