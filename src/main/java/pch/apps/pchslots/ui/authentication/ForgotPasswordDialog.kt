/*
 * Opens a forgot-password dialog from dialog_forgot_password, passing width and height ratios of
 * 0.95 and 0.98 to GenericDialog. When its view is created, it hides the header's ad preferences,
 * gives the ForgotPasswordView a reference to this dialog and fills the email input with the email
 * it was given.
 */
package pch.apps.pchslots.ui.authentication

import pch.apps.pchslots.utils.ktx.FormInput
import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.dialog_forgot_password.view.*
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

class ForgotPasswordDialog(context: Context, val email: String) :
    GenericDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_forgot_password

    override fun getWidthRatio(): Float = 0.95f

    override fun getHeightRatio(): Float = 0.98f

    override fun onDialogViewCreated(content: View) {
        content.run {
            headerView.setAdPreferencesVisible(false)
            findViewById<ForgotPasswordView>(R.id.forgotPasswordView).run {
                // The labelled this is needed because inside run, plain this is the
                // ForgotPasswordView.
                this.dialogRef = this@ForgotPasswordDialog
                FormInput.setInputText(findViewById<PchFormTextInputLayout>(R.id.inputLayoutEmail), email)
            }
        }
    }
}
