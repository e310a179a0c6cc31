/*
 * Upgrades a Mini Reg account to Mini Reg Plus from an email, a username and a password that
 * arrive separately. init loads the stored email into the view. submitUpgradeDetails stores the
 * form fields, and openUpgradeScreen stores the password from the dialog. Either call can reach
 * upgradeAccount, which runs the upgrade on the io scheduler and handles the result on the main
 * thread. The three fields are the only state shared between these calls.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToMiniRegPlusUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusUpgradeView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import rx.Single
import timber.log.Timber

class MiniRegPlusUpgradePresenterImpl(actionPathHelper: ActionPathHelper,
                                      val sessionService: SessionService,
                                      val upgradeUseCase: UpgradeToMiniRegPlusUseCase,
                                      val registrationEventsUseCase: RegistrationEventsUseCase)
    : Rx2PresenterImpl<MiniRegPlusUpgradeView>(actionPathHelper), MiniRegPlusUpgradePresenter, OnRegistrationEvent {

    /**
     * Filled by submitUpgradeDetails. Until all three fields are non-empty, upgradeAccount returns
     * at once.
     */
    var email: String? = null
    var username: String? = null
    /**
     * Kept after a failed attempt so a resubmitted form skips the dialog. Only an invalid-password
     * result clears it.
     */
    var password: String? = null

    /**
     * If the form details are missing, the password is still stored, and the next valid submit
     * reuses it.
     */
    override fun openUpgradeScreen(password: String) {
        this.password = password
        upgradeAccount()
    }

    override fun logRegistrationEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?) {
        // The subscription is added to this presenter's disposables through the interface's
        // default method.
        trackRegistrationEvent(registrationEvent, source, registrationEventsUseCase, this)
    }

    override fun submitUpgradeDetails(email: String?, username: String?) {
        // A null or empty email or username is ignored with no error shown, and the stored fields
        // stay unchanged.
        if (!email.isNullOrEmpty() && !username.isNullOrEmpty()) {
            this.email = email
            this.username = username

            if (password.isNullOrEmpty()) {
                Timber.d("Password input required")
                // First, we need to ask for the password
                view?.setPasswordDialogVisible(true)
            } else {
                Timber.d("Password available, re-using it from previous attempt")
                // If we already have it, most likely an error let the user re-submit the form
                // No need to ask for the password again
                upgradeAccount()
            }
        }
    }

    override fun init() {
        // The email comes from PLAIN credentials as an RxJava 1 Single, so it is converted to
        // RxJava 2 below.
        val emailSingle: Single<String?> = sessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                .map(EmailSelector)

        val rx2Single = RxJavaInterop.toV2Single(emailSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeSingleWithRetry(rx2Single,
                { email -> view?.setEmail(email!!) },
                { e ->
                    Timber.d("There were problems querying the user's email")
                    // A failed email lookup shows only the generic error dialog, and the email
                    // field is not filled.
                    view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                })
    }

    fun upgradeAccount() {
        // For example, when the dialog returns a password before any form submit, email is null,
        // so nothing runs yet.
        if (email.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            return
        }

        // The non-null assertions hold because of the guard above.
        val observable = RxJavaInterop.toV2Observable(upgradeUseCase.upgrade(email!!, username!!, password!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Progress is shown before subscribing. It is hidden in onNext, and in the error handler
        // only while the view is attached.
        view?.setProgressVisible(true)

        subscribeWithNext(observable, { result ->
            view?.setProgressVisible(false)

            // An invalid password takes the last branch, whatever isSuccessful says.
            if (result.isPasswordValid) {
                if (result.isSuccessful) {
                    Timber.d("Upgrade from Mini Reg to Mini Reg plus successful")

                    // With no view attached, the source is null and the event is logged with a
                    // null source name.
                    val source = view?.getEventSource()
                    trackRegistrationEvent("MiniReg_Complete", source, registrationEventsUseCase, this)
                    view?.setPasswordDialogVisible(false)
                    // The view receives the stored password so it can continue with it.
                    view?.proceedWithPassword(password)
                } else {
                    Timber.d("Upgrade from Mini Reg to Mini Reg plus failed due to an error in a user's input(s)")
                    view?.setPasswordDialogVisible(false)
                    // With a null errorList, the dialog closes and progress hides, but no error is
                    // shown.
                    val errorList = result.errorList

                    if (errorList != null) {
                        // Errors without a message or field code are dropped; when none is left,
                        // the general error popup is shown instead.
                        val formErrors = errorList
                                .filter { error -> !error.errorMessage.isNullOrEmpty() && error.fieldCode != null }
                                .map { error -> FormError(fieldCode = error.fieldCode!!, message = error.errorMessage!!) }

                        // For example, with two errors where one lacks a fieldCode, one FormError
                        // is shown and no general dialog appears.
                        view?.showFormErrors(formErrors.toMutableList())
                        if (formErrors.isEmpty()) {
                            view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                        }
                    }
                }
            } else {
                Timber.d("Upgrade from Mini Reg to Mini Reg plus failed due to an invalid password input")
                // Clearing the password makes the next submitUpgradeDetails open the password
                // dialog again.
                password = null
                view?.showPasswordError()
            }

        }, { e ->
            // There was an unexpected error, let the user recover by showing a generic error message
            Timber.e(e, "There was an unexpected error while upgrading the user account from Mini Reg to Mini Reg Plus status")
            // The view may have detached while the upgrade was running.
            if (isViewAttached()) {
                view?.setProgressVisible(false)
                view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
            }
        })
    }
}
