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
     * Every argument is nullable, so implementations must handle missing type, fields or
     * confirmation.
     */
    fun savePassword(type: SetPasswordDialog.Types?, username: String?, email: String?, password: String?, confirm: String?)
}
