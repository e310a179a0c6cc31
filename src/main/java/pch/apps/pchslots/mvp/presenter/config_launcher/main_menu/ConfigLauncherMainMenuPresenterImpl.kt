/*
 * Presenter for the config launcher main menu, built on the RxJava 2 base presenter with the
 * generic View type. It passes the action path helper to Rx2PresenterImpl and declares no members
 * of its own. All subscription tracking and view handling therefore come from that base class and
 * the Presenter interface.
 */
package pch.apps.pchslots.mvp.presenter.config_launcher.main_menu

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.GetConfigLauncherMainMenuConfigUseCase
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.SetSaveResponsesUseCase
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.SetServerUseCase
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu.GetLoggedExceptionsUseCase
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.View

class ConfigLauncherMainMenuPresenterImpl constructor(pathInterface: ActionPathHelper,
                                                      getConfigLauncherMainMenuConfigUseCase: GetConfigLauncherMainMenuConfigUseCase,
                                                      setServerUseCase: SetServerUseCase,
                                                      setSaveResponsesUseCase: SetSaveResponsesUseCase,
                                                      getLoggedExceptionsUseCase: GetLoggedExceptionsUseCase
                                                ) : Rx2PresenterImpl<View>(pathInterface), Presenter<View> {
}
