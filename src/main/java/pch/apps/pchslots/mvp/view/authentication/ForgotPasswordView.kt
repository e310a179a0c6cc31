package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface ForgotPasswordView : View {

    /**
     * Takes the email it was sent to as a non-null string.
     */
    fun showEmailSent(email: String)
}
