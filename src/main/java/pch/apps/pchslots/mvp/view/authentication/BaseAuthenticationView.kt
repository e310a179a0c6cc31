package pch.apps.pchslots.mvp.view.authentication

/**
 * Not a View itself; the registration views extend both interfaces.
 */
interface BaseAuthenticationView {
    fun setProgressVisible(visible: Boolean)

    fun clearErrors()

    fun showFormErrors(errors: List<FormError>)

    fun setSubmitEnabled(enabled: Boolean)

    fun showMessage(message: String)
}
