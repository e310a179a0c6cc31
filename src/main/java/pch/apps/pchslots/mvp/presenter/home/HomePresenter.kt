package pch.apps.pchslots.mvp.presenter.home

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.home.HomeView

/**
 * Contract for the home screen presenter bound to HomeView: loading and reloading the tournament
 * dashboard, the Play button and a pending slots game.
 */
interface HomePresenter : Presenter<HomeView> {

    /**
     * Starts listening to the content-path results while the view is shown
     */
    fun onViewResumed()

    /**
     * Resumes a slots game whose end was not shown yet, or reloads the home page
     */
    fun reloadTournament()

    /**
     * Responds on Play button click
     */
    fun onPlayClicked()

    /**
     * Reloads the home page with fresh app data.
     *
     * @param tabIndex - Index passed on to the life feed
     * @param fromSlotReelsView - Passed on to the life feed
     */
    fun reloadHomePage(tabIndex: Int, fromSlotReelsView: Boolean)

    /**
     * Loads the home page
     *
     * @param tabIndex Index passed on to the life feed
     * @param isCountdownGame Passed on to the life feed
     * @param isRefresh Indicates that the app data is reloaded and the hub load is logged
     * @param isWinnerTab Kept for the winners tab
     */
    fun loadHomePage(tabIndex: Int, isCountdownGame: Boolean, isRefresh: Boolean, isWinnerTab: Boolean)
}
