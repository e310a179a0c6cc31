package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.mvp.view.authentication.FullRegistrationView

/**
 * Presenter of the full registration (upgrade to Gold) form.
 */
interface FullRegistrationPresenter : RX2Presenter<FullRegistrationView> {

    /**
     * Fills the form; a password already entered in an earlier step may be given for the upgrade.
     */
    fun initialize(password: String?)

    /**
     * Upgrades with the form; without a known password the password prompt is opened first.
     */
    fun submitForm(shouldProvidePassword: Boolean, formData: FullRegFormData)

    /**
     * Upgrades with the last submitted form and the password from the prompt.
     */
    fun submitPassword(password: String)

    /**
     * Logs a registration event, such as FullReg_Complete, together with the source that opened
     * the form.
     */
    fun trackEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?)
}
