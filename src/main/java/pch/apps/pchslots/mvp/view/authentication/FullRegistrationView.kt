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

    fun showUpgradeData(data: InitFullRegUpgradeData)
}
