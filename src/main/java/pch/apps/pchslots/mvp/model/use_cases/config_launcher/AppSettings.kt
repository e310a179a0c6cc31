/*
 * Pairs the chosen server with the flag that says whether server responses are saved.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server

data class AppSettings constructor(
    val selectedServer: Server,
    val shouldSaveServerResponses: Boolean,
)
