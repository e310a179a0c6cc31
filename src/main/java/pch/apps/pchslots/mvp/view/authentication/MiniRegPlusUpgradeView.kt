package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.view.View

/**
 * Gets form progress, errors and submit state from BaseAuthenticationView.
 */
interface MiniRegPlusUpgradeView : View, BaseAuthenticationView {

    val eventSource: RegistrationEventsUseCase.EventSource

    fun setEmail(email: String)
}
