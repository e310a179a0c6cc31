/*
 * Runs a forgotten-password request and turns its outcome into view dialogs. The request chain
 * comes from ForgotPasswordPresenterHelper. Work runs on the IO scheduler and results are
 * delivered on the Android main thread. Completion and each failure type are then passed to the
 * inherited subscribeCompletableWithRetry.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidForgotPasswordRequest
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.ForgotPasswordView
import pch.apps.pchslots.utils.cons.Constants

import retrofit2.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ForgotPasswordPresenterImpl(
    private val appDataService: AppDataService,
    private val sessionService: SessionService,
    pathInterface: ActionPathHelper
) : RX1PresenterImpl<ForgotPasswordView>(pathInterface), ForgotPasswordPresenter{

    /**
     * The chain is only assembled here. Nothing runs until subscribeCompletableWithRetry
     * subscribes to it.
     */
    override fun requestPasswordReset(email: String) {
       val sub = ForgotPasswordPresenterHelper
           .getForgottenPasswordObservable(sessionService, appDataService, email)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())

        // On success the view is asked to show the validate-email dialog for the same address. If
        // no view is attached, the safe call skips it.
        subscribeCompletableWithRetry(sub,
            { view?.showValidateEmailDialog(email); },
            object : Action1<Throwable> {
                override fun call(o: Throwable) {
                    // Failures are sorted by type. HTTP failures map to the network error and a
                    // rejected reset request to the recover-password error. Anything else,
                    // including an invalid access token, maps to the general error code.
                    val throwable = o as Throwable?
                    when (throwable) {
                        is HttpException -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.NETWORK_ERROR.code)
                        }
                        is RxInvalidForgotPasswordRequest -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.RECOVER_PASSWORD_ERROR.code)
                        }
                        else -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
                        }
                    }
                }
            })
    }

}
