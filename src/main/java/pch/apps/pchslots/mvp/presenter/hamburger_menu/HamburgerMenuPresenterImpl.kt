/*
 * Presents the hamburger menu. loadMenu fetches a MenuConfig for the view, and onRefresh either
 * defers to loadMenu or refetches. The menuInitialized flag, shared by both, decides which path
 * runs. executeMenuItem looks up an item by id, logs its title and hands its action to the view.
 * The click handlers log the button label and then ask the view to navigate. Logging is a
 * fire-and-forget subscription whose errors are logged and dropped.
 */
package pch.apps.pchslots.mvp.presenter.hamburger_menu

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.menu.FillHamburgerMenuUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.GetHamburgerMenuItemUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.HamburgerMenuItem
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.hamburger_menu.HamburgerMenuView
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import rx.functions.Action1
import rx.functions.Func1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class HamburgerMenuPresenterImpl
(
    pathInterface: ActionPathHelper,
    val mLogService: LogService,
    val mFillHamburgerMenuUseCase: FillHamburgerMenuUseCase,
    val mGetHamburgerMenuItemUseCase: GetHamburgerMenuItemUseCase
) : RX1PresenterImpl<HamburgerMenuView>(pathInterface), HamburgerMenuPresenter {
    
    // Set before the fetch finishes, so a second loadMenu call while one is in flight does
    // nothing. Only loadMenu's error callback sets it back to false, which allows a retry.
    var menuInitialized : Boolean = false
    
    override fun executeMenuItem(menuItemId: Int) {
        // Fetches on the IO scheduler and delivers on the main thread. On failure the menu item id
        // is written to the log.
        val observable = mGetHamburgerMenuItemUseCase.getMenuItemById(menuItemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        
        subscribeWithCallbacks(
            observable, object : Action1<HamburgerMenuItem> {
                override fun call(hamburgerMenuItem: HamburgerMenuItem) {
                    // The log request starts before the action is passed to the view.
                    logHamburgerMenuItemClick(hamburgerMenuItem.getTitle())
                    view?.onActionSelected(hamburgerMenuItem.getAction())
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    Timber.e(
                        throwable,
                        "There was a problem while executing a hamburger menu item action. Hamburger menu item ID: %s!",
                        menuItemId
                    )
                    view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                }
            })
    }
    
    override fun onCloseButtonClicked(buttonLabel: String) {
        // Closing only delegates to the view's back handling and, unlike the menu and item clicks,
        // logs nothing.
        view?.onBackPressed()
    }
    
    override fun loadMenu() {
        if (!menuInitialized) { // Load menu only if it is not already loaded
            menuInitialized = true
            val observable =
                mFillHamburgerMenuUseCase.getMenuContent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            
            subscribeWithCallbacks(
                observable, object : Action1<MenuConfig> {
                    override fun call(items: MenuConfig) {
                        view?.initMenu(items)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        menuInitialized = false
                        Timber.e(throwable, "There was a problem while initializing the hamburger menu!")
                        view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                    }
                })
        }
    }
    
    override fun onMenuItemClicked(buttonLabel: String) {
        logHamburgerMenuItemClick(buttonLabel)
        view?.onSignRequested()
    }
    
    override fun onRefresh() {
        // With menuInitialized false this runs loadMenu. Otherwise it refetches directly, which
        // also happens while the first load is still in flight, because the flag is set before
        // fetching.
        if (!menuInitialized) {
            loadMenu()
        } else {
            // Menu is already initialized and we want to refresh it
            val observable =
                mFillHamburgerMenuUseCase.getMenuContent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    
            subscribeWithCallbacks(
                observable, object : Action1<MenuConfig> {
                    override fun call(menuItems: MenuConfig) {
                        view?.initMenu(menuItems)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        // This path leaves menuInitialized true, so later refreshes keep
                        // refetching directly instead of going through loadMenu.
                        Timber.e(throwable, "There was a problem while refreshing the hamburger menu!")
                        view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                    }
                })
        }
    }
    
    override fun onMenuButtonClicked(buttonLabel: String) {
        logHamburgerMenuItemClick(buttonLabel)
        view?.onHomeRequested()
    }
    
    fun logHamburgerMenuItemClick(buttonLabel: String) {
        // The onErrorComplete predicate returns true for every error, turning it into completion,
        // so subscribe() with no error handler never sees onError. addSubscription registers the
        // subscription with the base presenter.
        val subscription = mLogService.onHamburgerMenuItemClick(buttonLabel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete(object : Func1<Throwable, Boolean> {
                override fun call(throwable: Throwable): Boolean {
                    Timber.e(throwable, "error trying to log Hamburger Menu Item Click")
                    return true
                }
            }).subscribe()
        
        addSubscription(subscription)
    }
}
