package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.view.View

/**
 * Gets form errors from BaseAuthenticationView.
 */
interface MiniRegPlusUpgradeView : View, BaseAuthenticationView {

    fun getEventSource(): RegistrationEventsUseCase.EventSource

    fun setEmail(email: String)

    fun setProgressVisible(visible: Boolean)

    /**
     * Opens or closes the password prompt.
     */
    fun setPasswordDialogVisible(visible: Boolean)

    /**
     * Tells the open password prompt that the password was refused.
     */
    fun showPasswordError()

    /**
     * Goes on after the upgrade, carrying the password to a second registration step if there is
     * one.
     */
    fun proceedWithPassword(password: String?)
}
