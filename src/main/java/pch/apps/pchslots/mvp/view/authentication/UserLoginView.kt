package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface UserLoginView: View {
    fun showInvalidCredentials()
    fun showFieldError(resId: Int)
    /**
     * A null errorString is allowed here, unlike showFieldError, which takes a resource id.
     */
    fun showUsernameError(errorString: String?)
}
