package pch.apps.pchslots.mvp.presenter.config_launcher.scenario_detail

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail.GetScenarioDetailsConfigUseCase
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail.SetMockEndpointFlagUseCase
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.View

/**
 * The implementation of Scenario Detail Presenter
 */
class ScenarioDetailPresenterImpl constructor(actionPathHelper: ActionPathHelper,
                                              getScenarioDetailsConfigUseCase: GetScenarioDetailsConfigUseCase,
                                              setMockEndpointFlagUseCase: SetMockEndpointFlagUseCase
) : Rx2PresenterImpl<View>(actionPathHelper), Presenter<View> {
}
