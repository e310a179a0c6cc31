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
   * Takes the first and last name; the password is asked for when none was given yet.
   */
  fun submitUpgradeDetails(email: String?, username: String?)

  /**
   * Log a registration event.
   * @param registrationEvent A string event code.
   * @param source The source where the event log request is coming from
   */
  fun logRegistrationEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?)

  /**
   * Takes the password from the prompt and runs the upgrade.
   */
  fun openUpgradeScreen(password: String)
}
