package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView

/**
 * Presenter of the authentication screen that hosts the sign-in and registration forms.
 */
interface AuthenticationPresenter : RX2Presenter<AuthenticationView> {
    /**
     * Logs which form was shown, with the source that opened the screen.
     */
    fun trackRegistrationEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?)
}
