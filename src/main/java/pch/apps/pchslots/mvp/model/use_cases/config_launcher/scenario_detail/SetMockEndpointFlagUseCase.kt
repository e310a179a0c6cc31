/*
 * Declares how one endpoint's mock flag is switched on or off, with completion reported as a
 * Completable.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.scenario_detail

import io.reactivex.Completable
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Endpoint

interface SetMockEndpointFlagUseCase {
    fun setMockEndpointFlag(endpoint: Endpoint, enabled: Boolean): Completable
}
