/*
 * Sets an endpoint's mock flag by passing the request to ConfigLauncherService and returning its
 * Completable unchanged.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail

import io.reactivex.Completable
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Endpoint

class SetMockEndpointFlagUseCaseImpl(
    private val configLauncherService: ConfigLauncherService
) : SetMockEndpointFlagUseCase {
    override fun setMockEndpointFlag(endpoint: Endpoint, enabled: Boolean): Completable {
        // Only the endpoint's id reaches the service; no other Endpoint field is used.
        return configLauncherService.setEndpointMockFlag(endpoint.id, enabled)
    }
}
