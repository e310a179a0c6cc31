/*
 * Declares how a Scenario is turned into a Single that emits its name and endpoint list.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Scenario

interface GetScenarioDetailsConfigUseCase {
    fun getScenarioConfig(scenario: Scenario): Single<ScenarioDetailsConfig>
}
