/*
 * Wraps a no-argument lambda so it can serve as the sound row's toggle listener.
 */
package pch.apps.pchslots.ui.hamburger_menu

/** 声音（打开或关闭）*/
class SoundCallbackListener(val callback: () -> Unit) : HamburgerMenuAdapter.SoundToggleListener {
    override fun onSoundToggle() {
        callback()
    }
}
