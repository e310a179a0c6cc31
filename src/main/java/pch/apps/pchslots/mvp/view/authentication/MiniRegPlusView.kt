/*
 * Lists what a presenter can ask of the mini registration plus screen: dialogs, popups, progress,
 * form errors, mode changes and the next step.
 */
package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView

interface MiniRegPlusView : View {

    /**
     * The e-mail may be null, so the dialog must cope without an address.
     */
    fun showVerifyEmailDialog(email: String?)

    fun proceedToNextStep()

    fun notifySignInRequired()

    fun showPopupMessage(messageId: Int)

    fun setProgressVisible(visible: Boolean)

    fun getEventSource(): RegistrationEventsUseCase.EventSource

    fun showEmailDetectedDialog()

    fun onReady()

    fun showCreateAccountMessage()

    fun showFormError(error: FormError)

    fun setMode(mode: MiniRegPlusFormView.MiniRegPlusFormMode)
}
