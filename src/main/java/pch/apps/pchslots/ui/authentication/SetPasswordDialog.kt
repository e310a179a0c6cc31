/*
 * Shows a password-setting dialog whose content view is set up with a type, an optional prefill
 * pair and the modal listener. Callers must open it through showWithType, because the type is
 * lateinit and is read when the dialog view is created. By default, a dismissal reaches the modal
 * listener's onDismissed only when the dismissed flag is true. The back-press handler returns the
 * current value of isCancelable.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.SparseArray
import android.view.View
import kotlinx.android.synthetic.main.set_password_dialog_layout.view.*
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.R

class SetPasswordDialog(
    context: Context,
    private val modalListener: ModalListener,
    genericDialogListener: GenericDialogListener = object : GenericDialogListener {
        override fun onDialogDismissed(dismissed: Boolean) {
            // A dismissal with a false flag is not forwarded.
            if (dismissed) {
                modalListener.onDismissed()
            }
        }

        override fun onDialogShowed() {
            // Do nothing
        }
    }
) : GenericDialog(context, genericDialogListener) {
    private lateinit var addPasswordType : Types
    // This is read when the dialog view is created, so it must be set before showing.
    var prefill : Pair<String, String>? = null
    // The dialog can't be cancelled unless its host allows it.
    var isCancelable = false

    override fun getLayoutId(): Int
        = R.layout.set_password_dialog_layout

    override fun getWidthRatio(): Float = 0.98f

    override fun getHeightRatio(): Float = 0.95f

    // The lambda reads isCancelable on each call, so a change made after construction still takes
    // effect.
    init { onBackPressed = { isCancelable } }

    override fun onDialogViewCreated(view: View) {
        view.headerView.setAdPreferencesVisible(false)
        view.setPasswordView.setup(addPasswordType, prefill, modalListener)
    }

    interface ModalListener {
        /**
         * values is passed straight to the listener by the set-password view, together with the
         * type the dialog was shown with.
         */
        fun onSubmitted(values: SparseArray<out Any?>, type: Types)
        fun onDismissed()
    }

    enum class Types {
        ADD_PASSWORD_FROM_SILVER,
        FORGOT_PASSWORD
    }

    // Calling show() directly instead of this method leaves addPasswordType unset, and
    // onDialogViewCreated then throws.
    fun showWithType(addPasswordType : Types) {
        this.addPasswordType = addPasswordType
        show()
    }
}
