package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusUpgradeView

/**
 * Presenter for the MiniRegPlus upgrade view.
 */
interface MiniRegPlusUpgradePresenter : Presenter<MiniRegPlusUpgradeView> {
  fun init()

  /**
   * Both arguments are plain strings; the form and the reference code go in as given.
   */
  fun submitUpgradeDetails(accountRegistrationForm: String, referenceCode: String)

  /**
   * Log a registration event.
   * @param registrationEvent A string event code.
   * @param source The source where the event log request is coming from
   */
  fun logRegistrationEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource)

  /**
   * Takes the raw registration response as a string.
   */
  fun openUpgradeScreen(registrationResponse: String)
}
