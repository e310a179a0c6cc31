package pch.apps.libraries.ui.widgets.sound

/**
 * Keeps the user's sound on/off choice for the SoundPlayer.
 */
interface SoundPlayerController {
    fun isSoundEnabled(): Boolean
    fun setSoundEnabled(enabled: Boolean)
}
