package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.view.View
import kotlinx.android.synthetic.main.dialog_password_confirmation.view.*
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R

/**
 * Dialog that shows a fixed email with a password field. The entered password goes to listener on
 * submit.
 */
class PasswordConfirmationDialog(context: Context, private val email: String,
                                 private val listener: (password: String) -> Unit) : GenericDialog(context) {

    override val layoutId: Int
        get() = R.layout.dialog_password_confirmation
    override val widthRatio: Float
        get() = .98f
    override val heightRatio: Float
        get() = .95f

    private lateinit var rootView: View

    override fun bindView(view: View) {
        this@PasswordConfirmationDialog.rootView = view
        view.editTextEmail.setText(email)

        rootView.btnSubmit.setOnClickListener {
            // Submitting passes the text as-is, including an empty string. Checking that a
            // password was given is left to the listener.
            rootView.editTextPassword.text?.let {
                listener(it.toString())
            }
        }
    }

    /**
     * This must only be called after bindView, or the lateinit rootView will throw.
     */
    fun showPasswordError() {
        rootView.inputLayoutPassword.setError(context.resources.getString(R.string.err_password_required))
    }
}
