/*
 * Runs the login sequence for UserLoginView and records registration events. login chains these
 * steps in order: require an access token, read the cloud-variable refresh timeout, authenticate
 * with it, store the auth token, load the AppLoadManager, and refresh cloud variables. The result
 * reaches an observer on the main thread. That observer turns each error type into a dialog or the
 * email-verification flow. trackEvent sends a registration event in the background and swallows
 * its failures.
 */
package pch.apps.pchslots.mvp.presenter

import com.google.firebase.crashlytics.FirebaseCrashlytics

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAuthentication
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.RefreshCloudVariablesUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.UserLoginView
import pch.apps.pchslots.persistence.dao.authenticate.exception.EmailVerificationException
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants

import retrofit2.HttpException

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class UserLoginPresenterImpl(
    private val sessionService: SessionService,
    private val appPref: AppPref,
    private val appDataService: AppDataService,
    pathInterface: ActionPathHelper,
    private val refreshCloudVariablesUseCase: RefreshCloudVariablesUseCase,
    private val logService: LogService
) : RX1PresenterImpl<UserLoginView>(pathInterface), UserLoginPresenter {
    override fun login(email: String, password: String) {
        var observable = sessionService.getAccessToken(false)
            .toObservable()
            .flatMap {
                // A missing token throws RxInvalidAccessToken, which no onError branch names, so
                // the user sees the unknown general error.
                if (it.isNullOrEmpty()) {
                    throw RxInvalidAccessToken()
                }
                // Each emitted timeout value t triggers one authenticateUser call with the
                // credentials.
                appDataService.getLeanPlumVariableRefreshTimeOut().flatMapSingle { t ->
                    sessionService.authenticateUser(email, password, t)
                }
            }.flatMap {
                // An empty authentication result throws RxInvalidAuthentication, which onError
                // turns into the invalid-credentials dialog.
                if (it.isNullOrEmpty()) {
                    throw RxInvalidAuthentication()
                } else {
                    // The token is stored before app data is requested, so getAppLoadManager only
                    // starts after it is saved.
                    appPref.setAuthToken(it)
                }
                appDataService.getAppLoadManager(true, false).subscribeOn(Schedulers.io())
            }.flatMap {
                if (it != null) {
                    // andThen holds the manager back until the cloud-variable refresh completes; a
                    // failed refresh goes to onError instead of onLoginSuccess.
                    refreshCloudVariablesUseCase.refreshCloudVariables().andThen(Observable.just(it))
                } else {
                    // A null manager skips the refresh and is passed on, so onNext can handle the
                    // failed load.
                    Observable.just<AppLoadManager?>(it)
                }
            }

        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        subscribeWithObserver(
            observable,
            object : Observer<AppLoadManager?> {
                // Every error is logged and recorded in Crashlytics before the view is told; for
                // example, a retrofit HttpException shows the network-error dialog.
                override fun onError(throwable: Throwable) {
                    Timber.e(throwable, "ERROR!!!!")
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    when (throwable) {
                        is HttpException -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.NETWORK_ERROR.code)
                        }
                        is RxInvalidAuthentication -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.INVALID_CREDENTIALS.code)
                        }
                        is EmailVerificationException -> {
                            view?.startVerifyEmailFlow(throwable.email)
                        }
                        is IPBlockedUserException -> {
                            view?.showErrorDialog(Constants.ERRORS.IP_BLOCK.code)
                        }
                        else -> {
                            view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
                        }
                    }
                }

                override fun onNext(any: AppLoadManager?) {
                    // The is-check also rules out null, so a null manager from the chain takes the
                    // logout branch.
                    if (any is AppLoadManager) {
                        view?.onLoginSuccess()
                    } else {
                        Timber.e("Something went wrong after the login, either the appData or the user level info!")
                        // A login that authenticated but produced no manager is undone through
                        // logOut, and the user sees the general error.
                        sessionService.logOut().subscribe()
                        view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
                    }
                }

                override fun onCompleted() {

                }
            }
        )
    }


    override fun trackEvent(event: String) {
        val subscription = logService.onRegistrationEvent(event)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete { throwable ->
                    Timber.e(throwable, "error trying to log Registration Event: %s", event)
                    // Returning true turns every logging error into a normal completion, so a
                    // failed event log never reaches the view.
                    true
                }.subscribe()

        addSubscription(subscription)
    }
}
