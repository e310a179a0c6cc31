/*
 * Finds a menu link by id in the loaded app data and wraps it as a HamburgerMenuItem.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService

import rx.Observable

class GetHamburgerMenuItemUseCaseImpl(
    private val mAppDataService: AppDataService
) : GetHamburgerMenuItemUseCase {

    override fun getMenuItemById(itemId: Int): Observable<HamburgerMenuItem> =
        mAppDataService.getAppLoadManager(false, false).map {
            var menuItem: HamburgerMenuItem? = null
            // The loop has no break, so when several links share the id, the last one wins.
            it.menuLinks!!.forEach { menuLink ->
                if (menuLink._id == itemId) {
                    menuItem = HamburgerMenuItemImpl(menuLink)
                }
            }
            menuItem
        }
}
