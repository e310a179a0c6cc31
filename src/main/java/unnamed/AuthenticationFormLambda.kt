/*
 * Both actions need owner to be an AuthenticationActivity and the argument to be a String; any
 * other action throws NullPointerException.
 */
package unnamed

import pch.apps.pchslots.ui.authentication.AuthenticationActivity
import pch.apps.pchslots.ui.authentication.ForgotPasswordDialog
import pch.apps.pchslots.ui.authentication.SignInView

/**
 * Action 0 opens the forgot password dialog for an email; action 1 tracks which form was shown.
 */
class AuthenticationFormLambda(val action: Int, val owner: Any) : ((kotlin.Any?) -> Unit) {
    override fun invoke(any: Any?) {
        when (action) {
            0 -> ForgotPasswordDialog(owner as AuthenticationActivity, any as String).show()
            // The argument is compared with SignInView's class name. A match tracks SignIn_Shown
            // and any other name tracks MiniRegPlus_Shown, both with the activity's eventSource.
            1 -> (owner as AuthenticationActivity).authenticationPresenter.trackRegistrationEvent(if (any as String == SignInView::class.java.name) "SignIn_Shown" else "MiniRegPlus_Shown", (owner as AuthenticationActivity).eventSource)
            else -> throw NullPointerException()
        }
    }
}
