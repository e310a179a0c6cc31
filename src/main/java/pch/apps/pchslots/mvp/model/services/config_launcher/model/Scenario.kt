/*
 * Maps integer codes to scenarios; fromValue returns null for any unmatched code.
 */
package pch.apps.pchslots.mvp.model.services.config_launcher.model

enum class Scenario(
        val value: Int
) {
    APP_START(1);

    companion object {

        fun fromValue(value: Int): Scenario? = values().find { it.value == value }

    }

}
