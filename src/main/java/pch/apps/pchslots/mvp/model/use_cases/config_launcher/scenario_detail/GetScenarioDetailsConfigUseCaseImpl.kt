/*
 * Combines a scenario's name and its endpoints, both taken from ConfigLauncherService, into one
 * ScenarioDetailsConfig emitted by a Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Scenario

class GetScenarioDetailsConfigUseCaseImpl(
    private val configLauncherService: ConfigLauncherService
) : GetScenarioDetailsConfigUseCase {
    override fun getScenarioConfig(scenario: Scenario): Single<ScenarioDetailsConfig> {
        // The name is read as soon as this method is called, not on subscription; only the
        // endpoint lookup is deferred until the Single is subscribed.
        val scenarioName = configLauncherService.getScenarioName(scenario)
        return configLauncherService
            .getScenarioEndpoints(scenario)
            .map { ScenarioDetailsConfig(name = scenarioName, endpoints = it) }
    }
}
