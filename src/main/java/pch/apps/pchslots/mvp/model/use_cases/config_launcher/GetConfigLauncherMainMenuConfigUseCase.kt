/*
 * Declares a single-value source that emits the config launcher's main menu configuration.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu.ConfigLauncherMainMenuConfig

interface GetConfigLauncherMainMenuConfigUseCase {
    fun configLauncherMainMenuConfig(): Single<ConfigLauncherMainMenuConfig>
}
