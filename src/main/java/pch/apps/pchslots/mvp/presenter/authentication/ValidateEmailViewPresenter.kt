package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.ValidateEmailView
import pch.apps.pchslots.ui.authentication.ValidateEmailView.DialogType

/**
 * setDialogData should be called first. submitVerification does nothing without a dialog type, and
 * the resend paths use the cached email with !!.
 */
interface ValidateEmailViewPresenter : Presenter<ValidateEmailView> {
    /**
     * Handles the submit button for the current dialog type
     */
    fun submitVerification()

    /**
     * Re-sends the email verification email
     */
    fun resendVerificationEmail()

    /**
     * Caches the dialog data passed in.
     */
    fun setDialogData(dialogType: DialogType, email: String?)
}
