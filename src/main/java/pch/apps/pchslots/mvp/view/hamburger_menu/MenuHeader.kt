/*
 * Carries the menu header's sign-in flag, email, name and version text.
 */
package pch.apps.pchslots.mvp.view.hamburger_menu

interface MenuHeader {
    val isUserSigned: Boolean
    val email: String
    val userFullName: String
    val version: String
}
