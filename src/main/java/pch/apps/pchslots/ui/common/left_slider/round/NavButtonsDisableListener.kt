/*
 * Lets a screen turn its previous and next page buttons on or off.
 */
package pch.apps.pchslots.ui.common.left_slider.round

interface NavButtonsDisableListener {
    fun setPreviousEnabled(isEnabled: Boolean)
    fun setNextEnabled(isEnabled: Boolean)
}
