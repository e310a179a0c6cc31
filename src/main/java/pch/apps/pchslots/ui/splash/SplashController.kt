/*
 * Callbacks OldSplashView passes splash progress to, and the sound player it uses.
 */
package pch.apps.pchslots.ui.splash

import pch.apps.libraries.ui.widgets.sound.SoundPlayer

interface SplashController {
    fun onPresented(visible: Boolean)
    fun onFinishedLoading()
    fun onOpeningFinished()
    fun getSoundPlayer() : SoundPlayer?
}
