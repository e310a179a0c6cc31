/*
 * Value holder for the menu header fields, with data-class equality and copy.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.view.hamburger_menu.MenuHeader

data class MenuHeaderImpl (
    override val isUserSigned: Boolean,
    override val userFullName: String,
    override val email: String,
    override val version: String
) : MenuHeader
