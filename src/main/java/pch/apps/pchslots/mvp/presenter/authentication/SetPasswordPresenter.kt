package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SetPasswordDialog

/**
 * Presenter for the set-password dialog, whose behaviour depends on the dialog type.
 */
interface SetPasswordPresenter : Presenter<SetPasswordView> {
    fun selectDialogType(type: SetPasswordDialog.Types)
    fun onCancel()
    fun onBack()
    /**
     * The e-mail and gmt may be missing; the attach-or-update-e-mail type needs both.
     */
    fun savePassword(type: SetPasswordDialog.Types, password: String, password2: String, email: String?, gmt: String?)
}
