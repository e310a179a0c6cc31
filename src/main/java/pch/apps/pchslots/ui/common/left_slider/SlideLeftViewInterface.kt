/*
 * Actions and user first name that the left slider view offers its handlers.
 */
package pch.apps.pchslots.ui.common.left_slider

interface SlideLeftViewInterface {
    fun onHome()
    fun onPlayAgain()
    fun onContinue()

    val userFirstName: String?

    fun goBack()
}
