/*
 * Handles submit clicks for three authentication forms; action chooses which form type target is
 * cast to. The forgot password and set password branches call the form's own validateForm first
 * and do nothing when it fails. The email detected branch skips validation. Each branch that goes
 * ahead shows the form's progress dialog before it hands the entered text to that form's
 * presenter.
 */
package unnamed

import android.view.View
import pch.apps.pchslots.utils.ktx.FormInput
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.ForgotPasswordView
import pch.apps.pchslots.ui.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SilverRegEmailDetectedView
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

/**
 * Submit handler shared by the authentication forms; [action] selects the form held in [target].
 */
class AuthClickListener(val action: Int, val target: Any) : View.OnClickListener  {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val view = target as ForgotPasswordView
                if (view.validateForm()) {
                    view.pchAppProgressDialog.show()
                    view.presenter.requestPasswordReset(FormInput.getInputText(view.findViewById<PchFormTextInputLayout>(R.id.inputLayoutEmail)))
                }
            }
            1 -> {
                val view = target as SetPasswordView
                if (view.validateForm()) {
                    view.pchAppProgressDialog.show()
                    // Both password fields go to the presenter as typed, and the passwordPair
                    // values are passed as null when no pair is set.
                    view.presenter.savePassword(view.addPasswordType,
                            FormInput.getInputText(view.findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword)),
                            FormInput.getInputText(view.findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword2)),
                            view.passwordPair?.first,
                            view.passwordPair?.second)
                }
            }
            2 -> {
                val view = target as SilverRegEmailDetectedView
                view.pchAppProgressDialog.show()
                view.presenter.onRegEmailDetected(FormInput.getInputText(view.findViewById<PchFormTextInputLayout>(R.id.inputLayoutEmail)))
            }
            else -> throw NullPointerException()
        }
    }
}
