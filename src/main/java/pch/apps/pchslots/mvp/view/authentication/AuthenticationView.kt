package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface AuthenticationView : View {

    /**
     * Ends the screen as done; the flag tells the caller whether the user is now signed in.
     */
    fun setButtonEnabled(enabled: Boolean)

    /**
     * The two flags in the pair are unnamed, so their order is the contract.
     */
    fun showValidation(manualExit: Boolean, response: Pair<Boolean, Boolean>?)

    /**
     * Goes on to the second step of a two-step registration with the entered password.
     */
    fun showEmailError(password: String)

    /**
     * Shows or hides the screen's loading state while a form works.
     */
    fun showLoading(visible: Boolean = true)

    /**
     * Starts the authentication again from its first form.
     */
    fun restartAuthentication()
}
