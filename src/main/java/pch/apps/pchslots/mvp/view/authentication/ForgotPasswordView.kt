package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface ForgotPasswordView : View {

    /**
     * Tells the user the reset e-mail went to this non-null address.
     */
    fun showValidateEmailDialog(emailAddress: String)
}
