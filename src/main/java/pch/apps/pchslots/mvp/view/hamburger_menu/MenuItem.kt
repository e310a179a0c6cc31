/*
 * One menu entry: an Int id, a label and show/enable toggles.
 */
package pch.apps.pchslots.mvp.view.hamburger_menu

interface MenuItem {
    val id: Int
    val label: String
    fun toggleShow(): Boolean
    fun toggleEnable(enable: Boolean)
    fun toggleIsEnabled(): Boolean
}
