/*
 * Runs the set-password dialog's logic. It logs silver-upgrade analytics events and sends a
 * forgotten-password request when the user cancels. To save a password, it gets an access token,
 * sends the password request, and may log out and clear the cloud-variable cache if the stored gmt
 * differs. It then re-authenticates with the returned ticket and fetches user details. Each
 * success is paired with an email and the encrypted gmt before it reaches the view, and failures
 * from every flow go through showError.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import androidx.core.util.Pair
import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxDoubleUseErrorOnAddPassword
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxErrorOnAddPassword
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidForgotPasswordRequest
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxTooShortErrorOnAddPassword
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.auth.SetPasswordFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.presenter.ForgotPasswordPresenterHelper
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.SetPasswordView
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.ui.authentication.SetPasswordDialog
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import retrofit2.HttpException
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * pathInterface is only passed on to the RX1PresenterImpl base; the other collaborators are kept
 * as fields.
 */
class SetPasswordPresenterImpl(
        private val mSessionService: SessionService,
        pathInterface: ActionPathHelper,
        private val mAppDataService: AppDataService,
        private val mSetPasswordFetchUserDetailsUseCase: SetPasswordFetchUserDetailsUseCase,
        private val mLogService: LogService,
        private val cloudVariablesDao: CloudVariablesDao)
    : RX1PresenterImpl<SetPasswordView>(pathInterface), SetPasswordPresenter {


    /**
     * Only ADD_PASSWORD_FROM_SILVER does work, and FORGOT_PASSWORD is deliberately empty.
     */
    override fun selectDialogType(type: SetPasswordDialog.Types) {
        when (type) {
            SetPasswordDialog.Types.ADD_PASSWORD_FROM_SILVER -> {
                // Returning true from onErrorComplete turns a logging failure into completion, so
                // analytics errors never reach showError or the view.
                addSubscription(mLogService.onUpgradeSilverLaunch()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete { Timber.e(it, "error trying to log Upgrade Silver Launch"); true }
                        .subscribe())
            }
            SetPasswordDialog.Types.FORGOT_PASSWORD -> {
            }
        }
    }

    override fun onCancel() {
        // Cancelling still sends a forgotten-password request for the stored plain email.
        val completable = mSessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                .map { it.email }
                .flatMapCompletable { emailPlain ->
                    ForgotPasswordPresenterHelper.getForgottenPasswordObservable(mSessionService, mAppDataService, emailPlain)
                }

        // Success is reported as onPasswordSaved, the same callback used for a saved password, and
        // errors left after the retry helper go to showError.
        subscribeCompletableWithRetry(
                completable = completable,
                onComplete = { view?.onPasswordSaved() },
                onError = ::showError)
    }

    /**
     * Logs the silver-upgrade success event; failures are only written to Timber.
     */
    override fun onBack() {
        addSubscription(mLogService.onUpgradeSilverSuccess()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete { Timber.e(it, "error trying to log Upgrade Silver Success"); true }
                .subscribe())
    }


    /**
     * The password request built below is subscribed only inside flatMap, after
     * getAccessToken(false) succeeds.
     */
    override fun savePassword(type: SetPasswordDialog.Types, password: String, password2: String, email: String?, gmt: String?) {
        // Stays null when gmt is null, and that null reaches onAddPasswordResult.
        val encryptedGmt: String? = if (gmt != null) EncryptionUtils.encrypt(gmt, "ENCRYPTION_KEY_PLACEHOLDER") else null

        // The FORGOT_PASSWORD branch requires non-null gmt and email. The `!!` throws
        // NullPointerException here, when savePassword is called, before anything is subscribed.
        val passwordRequest = when(type) {
            SetPasswordDialog.Types.ADD_PASSWORD_FROM_SILVER -> mSessionService.addPasswordNoEmail(password, password2)
            SetPasswordDialog.Types.FORGOT_PASSWORD -> mSessionService.setPasswordNoEmail(gmt!!, email!!, password, password2)
        }

        // The password request emits the auth ticket used to authenticate the user again
        val completable = mSessionService.getAccessToken(false)
                .flatMap { passwordRequest }
                .toObservable()
                .concatMap { authTicket ->
                    mSessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                            .map { credentials ->
                                var needToLogOut = false
                                // Log out only when both gmt values exist, the stored one is
                                // non-empty, and they differ. For example, stored "A" with
                                // supplied "B" gives true, while a stored "" gives false.
                                if (gmt != null && credentials.gmt != null && !credentials.gmt!!.isEmpty()) {
                                    if (credentials.gmt != gmt) {
                                        needToLogOut = true
                                    }
                                }
                                needToLogOut
                            }
                            .toObservable()
                            .flatMapSingle {
                                if (it) {
                                    // The logout, then the clearing of the RxJava 2 cache
                                    // (converted to v1), must finish before re-authentication,
                                    // after which the flag is emitted again.
                                    mSessionService.logOut()
                                            .andThen(RxJavaInterop.toV1Completable(cloudVariablesDao.clearCache()))
                                            .toSingle { it }
                                } else {
                                    Single.just(it)
                                }
                            }
                            .concatMap {
                                // Uses the ticket from the password request, then maps each
                                // user-details emission to true, which is the success value onNext
                                // receives.
                                mSessionService.authenticateUserWithAuthTicket(authTicket)
                                        .toObservable()
                                        .concatMap {
                                            mSetPasswordFetchUserDetailsUseCase.userDetails.map { true }
                                        }
                            }
                }

        // The chain runs on the computation scheduler and delivers to the main thread. Each
        // emitted success starts its own email lookup.
        subscribeWithCallbacks(
                observable = completable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()),
                onNext = { success ->
                    subscribeSingle(mSessionService.getTempEmail()
                            .flatMap {
                                // A non-empty temporary email wins, and an empty one falls back to
                                // the email in the TWO_FISH credentials.
                                if (it.length > 0) {
                                    Single.just(it)
                                } else {
                                    mSessionService.getCredentials(SessionService.CredentialsType.TWO_FISH)
                                            .map { it.email }
                                }
                            }
                            .zipWith(Single.just(encryptedGmt), { p1, p2 -> Pair(p1, p2) })
                            .doOnSuccess { pair ->
                                view?.onAddPasswordResult(success, pair.first, pair.second)
                            }
                            .doOnError(::showError), {}, {})
                },
                onError = ::showError)
    }



    /**
     * Maps known failure types to their view reactions: HttpException becomes a network error, and
     * any other type becomes the general unknown error.
     */
    private fun showError(e: Throwable) {
        when(e){
            is RxDoubleUseErrorOnAddPassword -> view?.afterDoubleLinkUse()
            is RxTooShortErrorOnAddPassword -> view?.showTooShortPasswordError()
            is RxInvalidForgotPasswordRequest -> view?.showErrorDialogFromResource(ERRORS.RECOVER_PASSWORD_ERROR.code)
            is RxErrorOnAddPassword -> view?.showErrorDialogFromResource(ERRORS.ADD_PASSWORD_ERROR.code)
            is HttpException -> view?.showErrorDialogFromResource(ERRORS.NETWORK_ERROR.code)
            else -> view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
        }
    }

}
