/*
 * Contract for the three navigation actions of the left slider screens.
 */
package pch.apps.pchslots.ui.common.left_slider

interface NavigationHandler {

    fun onHome()
    fun onPlayAgain()
    fun goBack()
}
