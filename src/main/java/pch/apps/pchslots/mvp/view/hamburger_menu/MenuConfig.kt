/*
 * Bundles the items, header and test-menu flag that initMenu receives.
 */
package pch.apps.pchslots.mvp.view.hamburger_menu

interface MenuConfig {
    val items: List<MenuItem>
    val header: MenuHeader
    val isTestMenu: Boolean
}
