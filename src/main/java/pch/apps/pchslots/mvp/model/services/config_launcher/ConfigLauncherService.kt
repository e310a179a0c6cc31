/*
 * Declares the config launcher operations: reading the server choice, toggling whether server
 * responses are saved, listing a scenario's endpoints with their mock flags, setting one
 * endpoint's mock flag and reading logged exceptions.
 */
package pch.apps.pchslots.mvp.model.services.config_launcher

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.config_launcher.model.Endpoint
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Scenario
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.utils.logging.exceptions.LoggedException

interface ConfigLauncherService {
    fun getServerConfig(): Single<Server>
    fun getSaveServerResponses(): Single<Boolean>
    fun setSaveResponses(enabled: Boolean): Completable
    fun getScenarioEndpoints(scenario: Scenario): Single<List<Endpoint>>
    fun getLoggedExceptions(): Single<List<LoggedException>>
    /**
     * getScenarioName is the only member that returns a plain value instead of an Rx type.
     */
    fun getScenarioName(scenario: Scenario): String
    fun setEndpointMockFlag(endpointId: String, mockFlag: Boolean): Completable
}
