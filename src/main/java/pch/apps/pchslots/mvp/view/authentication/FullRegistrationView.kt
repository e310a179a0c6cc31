package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import pch.apps.pchslots.mvp.view.View

/**
 * Interface for Full Registration View
 */
interface FullRegistrationView : View, BaseAuthenticationView {
    /**
     * Each implementing view supplies its own registration event source.
     */
    val eventSource: RegistrationEventsUseCase.EventSource

    fun populateForm(data: InitFullRegUpgradeData)

    fun showProgress(show: Boolean)

    /**
     * Opens or closes the password prompt.
     */
    fun togglePasswordDialog(show: Boolean)

    /**
     * Tells the open password prompt that the password was refused.
     */
    fun dismissPasswordDialog()

    fun hideKeyboard(as_reset: String?)

    /**
     * Ends the authentication as signed in once the upgrade went through.
     */
    fun onRegistrationCompleted()
}
