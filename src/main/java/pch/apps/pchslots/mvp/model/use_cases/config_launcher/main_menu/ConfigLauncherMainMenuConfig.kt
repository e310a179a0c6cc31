package pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu

import pch.apps.pchslots.mvp.model.use_cases.config_launcher.AppSettings

/**
 * This holds the main menu configuration for the ConfigLauncher
 */
data class ConfigLauncherMainMenuConfig constructor(
    val username: String,
    val email: String,
    val currentServer: String,
    val appVersion: String,
    val platform: String,
    val clientVersion: String,

    val appSettings: AppSettings,
)
