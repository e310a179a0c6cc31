package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface UserLoginView: View {
    fun onLoginSuccess()
    fun showErrorDialog(messageRes: Int)
    /**
     * Starts the e-mail verification with the value the sign-in refusal carried, unlike
     * showErrorDialog, which takes a resource id.
     */
    fun startVerifyEmailFlow(refCode: String)
}
