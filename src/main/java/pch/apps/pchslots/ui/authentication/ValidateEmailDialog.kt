/*
 * Dialog wrapping a ValidateEmailView. When its view is built it gives that view the root view, a
 * done callback that dismisses the dialog and then runs doneCallback, and the resend callback. It
 * then posts a step that shows the dialogType content with message and applies any stored email.
 * updateEmail stores the email and also pushes it to the view once the view exists.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.view.View
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.R

class ValidateEmailDialog(context: Context,
                          private val dialogType: ValidateEmailView.DialogType,
                          listener: GenericDialogListener? = null,
                          private val doneCallback: (() -> Unit)? = null,
                          private val resendCallback: (() -> Unit)? = null) : GenericDialog(context, listener) {

    /**
     * Kept so that an email given before the view is built is still applied by the posted step.
     */
    private var email: String? = null
    private var dialogView: View? = null
    var message: String? = null

    override fun getWidthRatio() = .98f

    override fun getHeightRatio() = .6f

    // Layout resource of the dialog
    override fun getLayoutId() = 2131427651

    override fun onDialogViewCreated(view: View) {
        dialogView = view
        view.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.let { it.viewRef = view }
        dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.let {
            it.viewDoneCallback = {
                dismiss()
                doneCallback?.invoke()
            }
        }
        dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.let { it.resendLinkCallback = resendCallback }
        dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.let {
            // Deferred with post, so a message or email assigned after the view is built but
            // before this step runs is still used.
            it.post {
                dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.showDialog(dialogType, message)
                email?.let { email -> dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.setEmail(email) }
            }
        }
    }

    fun updateEmail(email: String) {
        this.email = email
        dialogView?.findViewById<ValidateEmailView?>(R.id.validateEmailDialogView)?.setEmail(email)
    }
}
