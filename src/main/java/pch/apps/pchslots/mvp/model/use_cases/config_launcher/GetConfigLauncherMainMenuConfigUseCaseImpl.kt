/*
 * Builds the main menu configuration by zipping six sources into one value. The user's full name
 * and decrypted email come from the user details service, converted through toSingle and
 * toV2Single. Platform and client version are read from the app data service. The server choice
 * and the save-responses flag come from the config launcher service. The combining function copies
 * these into the result and nests the last two in AppSettings.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Single
import io.reactivex.functions.Function6

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu.ConfigLauncherMainMenuConfig
import pch.apps.pchslots.utils.cons.Constants
import pch.apps.pchslots.utils.ktx.toV2Single

class GetConfigLauncherMainMenuConfigUseCaseImpl constructor(
    private val appDataService: AppDataService,
    private val configLauncherService: ConfigLauncherService,
    private val userDetailsService: UserDetailsService,
) : GetConfigLauncherMainMenuConfigUseCase {

    override fun configLauncherMainMenuConfig(): Single<ConfigLauncherMainMenuConfig> {
        // Single.zip emits once, after all six sources succeed. If any source fails, the result
        // fails with that error and the combiner never runs. Platform and clientVersion are read
        // when this method is called, not when the result is subscribed.
        return Single.zip(
            userDetailsService.getUserFullName().toSingle().toV2Single(),
            userDetailsService.getUserEmailDecrypted().toSingle().toV2Single(),
            Single.just(appDataService.platform),
            Single.just(appDataService.clientVersion),
            configLauncherService.getServerConfig(),
            configLauncherService.getSaveServerResponses(),
            Function6(
                fun(
                    fullName: String,
                    emailDecrypted: String,
                    getPlatform: String,
                    clientVersion: String,
                    serverFlag: Server,
                    saveResponses: Boolean,
                ): ConfigLauncherMainMenuConfig {
                    // currentServer takes the constant base URL rather than the zipped server
                    // value, and appVersion is a fixed string. Only selectedServer carries the
                    // stored server choice.
                    return ConfigLauncherMainMenuConfig(
                        username = fullName,
                        email = emailDecrypted,
                        currentServer = Constants.Urls.BASE_URL,
                        appVersion = "2.0.0.692",
                        platform = getPlatform,
                        clientVersion = clientVersion,
                        appSettings = AppSettings(
                            selectedServer = serverFlag,
                            shouldSaveServerResponses = saveResponses,
                        )
                    )
                }
            )
        )
    }
}
