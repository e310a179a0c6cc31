/*
 * Hands the save-responses flag straight to the config launcher service and returns that service's
 * Completable unchanged. No other work is added here.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Completable

import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService

class SetSaveResponsesUseCaseImpl constructor(
    internal var configLauncherService: ConfigLauncherService
) : SetSaveResponsesUseCase {
    override fun setSaveResponses(saveResponses: Boolean): Completable {
        return configLauncherService.setSaveResponses(saveResponses)
    }
}
