/*
 * Presenter of the authentication screen whose only work of its own is event logging.
 * trackRegistrationEvent passes the event, its source and the registration events use case to the
 * OnRegistrationEvent helper, with this presenter as the last argument.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView

class AuthenticationPresenterImpl(
    pathInterface: ActionPathHelper,
    private val registrationEventsUseCase: RegistrationEventsUseCase
) : Rx2PresenterImpl<AuthenticationView>(pathInterface), AuthenticationPresenter, OnRegistrationEvent {

    override fun trackRegistrationEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?) {
        trackRegistrationEvent(registrationEvent, source, registrationEventsUseCase, this)
    }
}
