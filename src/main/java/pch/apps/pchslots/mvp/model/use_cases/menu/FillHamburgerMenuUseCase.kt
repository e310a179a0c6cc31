/*
 * Contract for producing the hamburger menu's configuration as a stream.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig

import rx.Observable

interface FillHamburgerMenuUseCase {
    fun getMenuContent(): Observable<MenuConfig>
}
