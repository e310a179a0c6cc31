package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView

/**
 * Unlike the upgrade views, this does not extend BaseAuthenticationView, so form errors arrive one
 * at a time through showFormError.
 */
interface MiniRegPlusView : View {

    fun showSubmitting()

    fun showRegistrationSuccess()

    fun showSocialLogin()

    fun showFieldError(resId: Int)

    fun setLoadingVisible(visible: Boolean)

    val eventSource: RegistrationEventsUseCase.EventSource

    fun showTermsDialog()

    fun clearForm()

    fun showEmailPrompt(email: String)

    fun showFormError(error: FormError)

    fun setMode(mode: MiniRegPlusFormView.MiniRegPlusFormMode)
}
