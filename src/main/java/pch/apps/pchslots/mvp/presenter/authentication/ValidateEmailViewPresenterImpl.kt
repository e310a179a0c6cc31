/*
 * Drives the email-validation dialog. setDialogData caches the dialog type and email, and
 * submitVerification and resendVerificationEmail both read that cache, so setDialogData must be
 * called first. On VERIFY, the presenter sends a verification email and then switches the view to
 * the CHECK dialog. On the finished or timeout types it only tells the view the email is
 * validated. Both network paths show loading before the call and clear it on success or on any
 * failure.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitVerifyEmailUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.ValidateEmailView
import pch.apps.pchslots.ui.authentication.ValidateEmailView.DialogType
import pch.apps.pchslots.utils.cons.Constants
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ValidateEmailViewPresenterImpl(
        actionHelper: ActionPathHelper,
        var initVerifyEmailUseCase: InitVerifyEmailUseCase) : RX1PresenterImpl<ValidateEmailView>(actionHelper), ValidateEmailViewPresenter {

    /**
     * Stays null until setDialogData runs, and while it is null submitVerification does nothing.
     */
    var dialogType: DialogType? = null
    /**
     * Both send paths use email!!. A null email therefore throws on the calling thread while the
     * observable is being built, before any subscription, so the error callback is never reached.
     */
    var email: String? = null

    override fun submitVerification() {
        dialogType?.let {
            when(it) {
                DialogType.VERIFY -> {
                    // resend initVerification email
                    view?.setLoading(true)
                    // A true result clears loading and opens the CHECK dialog with the same email.
                    // A false result or an error both go to showGeneralError.
                    subscribeWithCallbacks(
                            initVerifyEmailUseCase.initVerifyEmail(email!!)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),
                            Action1 <Boolean> { success ->
                                if (success) {
                                    view?.setLoading(false)
                                    view?.showDialog(DialogType.CHECK, email)
                                } else
                                    showGeneralError()
                            },
                            Action1 { showGeneralError() })
                }
                // These types skip the network call and leave the loading state untouched.
                DialogType.SUCCESSFUL, DialogType.FAILED, DialogType.SESSION_TIMEOUT, DialogType.CHECK ->
                    // continue
                    view?.showEmailValidated()
                else -> {} // other dialog types: nothing to do
            }
        }
    }

    /**
     * Uses the same use case as the VERIFY branch but keeps the current dialog, so a successful
     * send only clears loading.
     */
    override fun resendVerificationEmail() {
        view?.setLoading(true)
        subscribeWithCallbacks(initVerifyEmailUseCase.initVerifyEmail(email!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                Action1 <Boolean> { success -> if (success) view?.setLoading(false) else showGeneralError()},
                Action1 { showGeneralError() })
    }

    /**
     * Overwrites both fields, so calling it again switches which branch submitVerification takes.
     */
    override fun setDialogData(dialogType: DialogType, email: String?) {
        this.dialogType = dialogType
        this.email = email
    }

    /**
     * Clears loading before showing the error so the spinner does not stay up behind the dialog.
     */
    fun showGeneralError() {
        view?.setLoading(false)
        view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_ERROR.code)
    }
}
