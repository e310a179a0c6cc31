/*
 * Shows a dialog with a prefilled email and a password field. The submit button passes the typed
 * password to the listener supplied by the caller. showPasswordError marks the password field with
 * a required-password message.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.dialog_password_confirmation.view.*
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R

class PasswordConfirmationDialog(context: Context, private val email: String,
                                 private val passwordListener: (password: String) -> Unit) : GenericDialog(context) {

    override fun getLayoutId(): Int
        = R.layout.dialog_password_confirmation
    override fun getWidthRatio(): Float
        = .98f
    override fun getHeightRatio(): Float
        = .95f

    private lateinit var contentView: View

    /**
     * The view is kept so that showPasswordError can reach the password input later.
     */
    override fun onDialogViewCreated(view: View) {
        this@PasswordConfirmationDialog.contentView = view
        view.editTextEmail.setText(email)

        contentView.btnSubmit.setOnClickListener {
            // Nothing is sent when the field's text is null; an empty entry is still passed on as
            // an empty string.
            contentView.editTextPassword.text?.let {
                passwordListener(it.toString())
            }
        }
    }

    /**
     * This must only be called after onDialogViewCreated, or the lateinit contentView will throw.
     */
    fun showPasswordError() {
        contentView.inputLayoutPassword.setError(context.resources.getString(R.string.err_password_required))
    }
}
