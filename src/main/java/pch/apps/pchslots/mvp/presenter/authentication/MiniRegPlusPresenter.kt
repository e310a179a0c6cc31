package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusView

/**
 * Presenter of the MiniReg+ sign-up form.
 */
interface MiniRegPlusPresenter : RX2Presenter<MiniRegPlusView> {

    /**
     * Submits the form in its current mode; overridePauseScreen skips the pause after a successful
     * sign-up.
     */
    fun submit(overridePauseScreen: Boolean, firstName: String, lastName: String,
               email: String, password: String, confirmEmail: String)

    /**
     * Tells the form when the e-mail verification tries are used up.
     */
    fun onAttached()

    /**
     * Logs a registration event with the source that opened the form.
     */
    fun trackEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?)
}
