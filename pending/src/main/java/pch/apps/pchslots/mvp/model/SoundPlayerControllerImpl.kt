package pch.apps.pchslots.mvp.model

import pch.apps.libraries.ui.widgets.sound.SoundPlayerController
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

/**
 * Keeps the sound on/off setting in AppPref, so the choice outlasts the widget that toggles it.
 */
class SoundPlayerControllerImpl(private val preferences: AppPref) : SoundPlayerController {
    override fun isSoundEnabled(): Boolean {
        return preferences.isSoundEnabled()
    }

    override fun setSoundEnabled(enabled: Boolean) {
        preferences.setSoundEnabled(enabled)
    }
}
