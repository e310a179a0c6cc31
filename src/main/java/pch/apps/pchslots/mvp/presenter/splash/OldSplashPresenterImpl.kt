/*
 * Runs the splash start-up sequence as one RxJava 2 Single: cache the user agent, request user
 * information, authenticate, refresh LeanPlum variables within a fetched timeout, read the cached
 * user type, then wait for both the AAID plus app-load data and the session-active flag. Several
 * services return RxJava 1 types, so RxJavaInterop converts them wherever they join the chain. The
 * work is subscribed on the io scheduler and observed on the Android main thread, where the view
 * shows the logo and then either the loading state or an error dialog. Failures are mapped to
 * error codes, and a case-sensitive-credentials failure signs out and reruns the whole sequence.
 */
package pch.apps.pchslots.mvp.presenter.splash

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import java.util.concurrent.Callable
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.analytics.UserManagerService
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxAppUnderMaintenanceError
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWhileProcessingAppData
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxCaseSensitiveCredentialsError
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxMiniRegUserDetectedException
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.user_agent.CacheUserAgentDataUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.splash.SplashView
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.cons.Constants
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import timber.log.Timber

class OldSplashPresenterImpl(
    pathInterface: ActionPathHelper,
    private val preferences: AppPref,
    private val appDataService: AppDataService,
    private val logService: LogService,
    private val sessionService: SessionService,
    private val userManagerService: UserManagerService,
    private val signOutUseCase: SignOutUseCase,
    private val cacheUserAgentDataUseCase: CacheUserAgentDataUseCase
) : Rx2PresenterImpl<SplashView>(pathInterface), SplashPresenter {

    /**
     * status is the ServiceInitCheck result, true only with a non-empty AAID; isSessionActive
     * comes from sessionService and decides whether loading is shown.
     */
    data class InitResult(val status: Boolean, val isSessionActive: Boolean)

    /**
     * Entry point, also re-invoked by the retry handlers below with the same internalUserAgent, so
     * each call builds and subscribes a brand-new chain.
     */
    override fun showSplashMessage(internalUserAgent: String) {
        try {
            Timber.tag("SPLASH_INIT_PROCESS").d("Starting the init process...")
            // A fixed version string is written to preferences on every call, before any network
            // step runs.
            preferences.setAppVersion("2.0.0.692")
            // Each flatMap starts only after the previous step succeeds, and an error at any step
            // skips the rest and goes straight to onError; only the auth token is carried beyond
            // its own step.
            val initObs =
                cacheUserAgentDataUseCase
                    .cacheUserAgentData(internalUserAgent)
                    .flatMap {
                        //RX 2
                        userManagerService.requestUserInformation()
                    }
                    .flatMap {
                        //RX 2
                        Timber.tag("SPLASH_INIT_PROCESS")
                            .d("Init process phase 2: attempted to recover the user session from external sources (AppsFlyer or previous installations)")
                        // The converted authentication result is the auth token, which the next
                        // step keeps in scope for the empty-or-not check.
                        RxJavaInterop.toV2Single(
                            sessionService
                                .authenticateUser()
                        )
                    }
                    .flatMap { authToken ->
                        //RX 2
                        //Leanplum refreshVars
                        Timber.tag("SPLASH_INIT_PROCESS")
                            .d("Init process phase 2.5: refreshing LeanPlum variables")
                        // Only completion of the refresh matters: any emitted values are dropped
                        // by toCompletable, and toSingle then re-emits authToken so the following
                        // steps still have it; an error from the timeout lookup or the refresh
                        // fails the whole init.
                        RxJavaInterop.toV2Completable(
                            appDataService
                                .getLeanPlumVariableRefreshTimeOut()
                                .flatMap { timeOut ->
                                    logService.refreshLeanPlumVariables(timeOut).doOnNext {
                                        Timber.d("AFTER LEANPLUM VARIABLE REFRESH!")
                                    }
                                }
                                .toCompletable()
                        )
                            .toSingle(Callable { authToken })
                            .flatMap {
                                //RX 2
                                RxJavaInterop.toV2Single(
                                    sessionService
                                        .getUserTypeCached()
                                )
                                    .subscribeOn(Schedulers.io())
                            }
                            .flatMap { userType ->
                                //RX 2

                                if (authToken.isNotEmpty()) {
                                    // A non-empty token counts as a successful auto-login; an
                                    // empty token takes the unrecognized-user branch, and init
                                    // continues in both cases.
                                    Timber.tag("SPLASH_INIT_PROCESS")
                                        .d(
                                            "Init process phase 3: successfully authenticated user, user type " + userType.name
                                        )
                                    // Fire-and-forget logging: it is subscribed separately from
                                    // the main chain, onErrorComplete returning true logs and
                                    // swallows any failure so logging can never fail init, and the
                                    // disposable is handed to addDisposable.
                                    RxJavaInterop.toV2Disposable(
                                        logService
                                            .onAutoLoginSuccess("")
                                            .onErrorComplete { Timber.e(it, "Error trying to log Auto Login Success");true }
                                            .subscribe()
                                    ).also(::addDisposable)

                                } else {
                                    Timber.tag("SPLASH_INIT_PROCESS")
                                        .d(
                                            "Init process phase 3: There was no credentials to log the user, unrecognized user experience, user type "
                                                    + userType.name
                                        )
                                    // Same detached logging pattern as the success branch,
                                    // recording the unrecognized-user failure.
                                    RxJavaInterop.toV2Disposable(
                                        logService
                                            .onAutoLoginFail("Error", "Unrecognized user")
                                            .onErrorComplete { Timber.e(it, "Error trying to log Auto Login Fail");true }
                                            .subscribe()
                                    ).also(::addDisposable)
                                }

                                // Both sources must succeed for init to continue. The inner RxJava
                                // 1 zip pairs the AAID with the app-load manager through
                                // ServiceInitCheck, and first() keeps only the first pair,
                                // signalling an error if the zip ends empty. For example, an empty
                                // AAID with an active session yields InitResult(false, true),
                                // which leads to the unknown-error dialog.
                                Single.zip(
                                    RxJavaInterop.toV2Single(
                                        Observable
                                            .zip(
                                                logService.getAAID().subscribeOn(rx.schedulers.Schedulers.io()),
                                                appDataService.getAppLoadManager(true, false).subscribeOn(rx.schedulers.Schedulers.io()),
                                                ServiceInitCheck
                                            )
                                            .first()
                                            .toSingle()
                                    ),
                                    RxJavaInterop.toV2Single(sessionService.isSessionActive()),
                                    BiFunction<Boolean, Boolean, InitResult> { status: Boolean, isSessionActive: Boolean ->
                                        InitResult(
                                            status,
                                            isSessionActive
                                        )
                                    }
                                )
                            }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // The base-class helper receives the chain together with a success handler and an
            // error consumer; both run on the main thread because of observeOn above.
            subscribeSingleWithRetry(
                initObs.doOnSuccess { result ->
                    val errors = Constants.ERRORS.UNKNOWN_ERROR
                    // If no view is attached, the result is dropped and nothing is shown.
                    view?.also {
                        it.showLogo()
                        // A false status always uses the unknown-error code; on success, loading
                        // is made visible only when the session is active.
                        if (result.status) {
                            //success
                            it.setLoadingVisible(result.isSessionActive)
                            Timber.tag("SPLASH_INIT_PROCESS")
                                .d("Phase FINAL: the init process is done, with no errors!")
                        } else {
                            Timber.tag("SPLASH_INIT_PROCESS")
                                .e(
                                    "Phase FINAL: there was an error " + errors.code
                                )
                            it.showErrorDialogFromResource(errors.code)
                        }
                    }
                },
                onError = Consumer {
                    Timber.e(it, "There was an error on the init process")
                    // A maintenance error is passed to setProgress with the unknown-error code,
                    // and no dialog is shown.
                    if (it is RxAppUnderMaintenanceError) {
                        view?.setProgress(Constants.ERRORS.UNKNOWN_ERROR.code)
                    } else {
                        // Any exception type not matched below keeps the unknown-error code; for
                        // example, an IllegalStateException ends in the plain unknown-error
                        // dialog.
                        var error = Constants.ERRORS.UNKNOWN_ERROR.code
                        var isIPBlockedError = false
                        // Retrofit HTTP failures and DNS lookup failures both map to the network
                        // error code.
                        if (it is HttpException || it is UnknownHostException) {
                            error = Constants.ERRORS.NETWORK_ERROR.code
                        } else if (it is RxInvalidAccessToken || it is RxErrorWhileProcessingAppData) {
                            error = Constants.ERRORS.UNKNOWN_ERROR.code
                        } else if (it is RxMiniRegUserDetectedException) {
                            // A detected mini-registration user gets its own error code and the
                            // plain dialog without retry.
                            error = Constants.ERRORS.MINI_REG_EXCEPTION.code
                        } else if (it is RxCaseSensitiveCredentialsError) {
                            // Case-sensitive credentials: sign out, then restart the whole init
                            // with the stored user agent. No error dialog is shown here; the
                            // restarted init reports its own outcome.
                            subscribeCompletableWithRetry(
                                signOutUseCase.logOut(false)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                                Action { showSplashMessage(internalUserAgent) },
                                Consumer { view?.showOptionDialog(Constants.ERRORS.UNKNOWN_ERROR.code, "RETRY") { showSplashMessage(internalUserAgent) } }
                            )
                            return@Consumer
                        } else if (it is IPBlockedUserException) {
                            error = Constants.ERRORS.IP_BLOCK.code
                            isIPBlockedError = true
                        }

                        // Only the IP-block case offers a RETRY option, which reruns the full
                        // init; every other mapped error shows a one-button dialog and the
                        // sequence stops there.
                        if(isIPBlockedError){
                            view?.showOptionDialog(error, "RETRY") { showSplashMessage(internalUserAgent) }
                        }else{
                            view?.showErrorDialogFromResource(error)
                        }

                    }
                }
            )
        } catch (e: Exception) {
            // Only exceptions thrown synchronously while building or subscribing the chain land
            // here; they are logged, and the view receives no message.
            Timber.e(e, "Error occurred during initialize process!")
        }
    }
}
