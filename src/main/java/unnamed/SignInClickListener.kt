/*
 * Reads the sign in form's email and password fields directly. Depending on action, it routes them
 * either to the forgot password listener or to the presenter's login.
 */
package unnamed

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.SignInView

/**
 * Click handler for the sign in form: action 0 is "forgot password", action 1 submits the form.
 */
class SignInClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val view = target as SignInView
                // A null field text becomes an empty string, so the listener gets "" rather than
                // null. The event is tracked even when no listener is set.
                val email = view.findViewById<TextInputEditText>(R.id.editTextEmail).text?.toString() ?: ""
                view.forgotPasswordListener?.onForgotPasswordRequested(email)
                view.presenter.trackEvent("SignIn_ForgotPassword")
            }
            1 -> {
                val view = target as SignInView
                if (view.validateForm()) {
                    view.pchAppProgressDialog.show()
                    view.presenter.login(view.findViewById<TextInputEditText>(R.id.editTextEmail).text.toString(), view.findViewById<TextInputEditText>(R.id.editTextPassword).text.toString())
                }
            }
            else -> throw NullPointerException()
        }
    }
}
