package pch.apps.pchslots.mvp.presenter.home

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.home.HomeView

/**
 * Contract for the home screen presenter bound to HomeView. Besides loading and refreshing pager
 * content, it takes page selection events whose flags decide repositioning, updating every page
 * and restoring the Slots button.
 */
interface HomePresenter : Presenter<HomeView> {

    /**
     * Loads initial content of viewpager
     *
     */
    fun loadContent()

    /**
     * Refresh content of viewpager.
     */
    fun refreshContent()

    /**
     * Responds on Slots button click
     */
    fun onSlotsClick()

    /**
     * Notifies presenter about fragment selection/deselection.
     *
     * @param pos - Position of selected fragment
     * @param isRefresh - Indicated is if fragment should reload content
     */
    fun onItemSelected(pos: Int, isRefresh: Boolean)

    /**
     * Response on Page selected event
     *
     * @param position Position of selected fragment
     * @param force Indicates if item need to be at 1st position
     * @param changed Indicates that we need to update all fragments in ViewPager
     * @param keepSlots Indicates if hidden Slots button need to be shown again
     */
    fun onPageSelected(position: Int, force: Boolean, changed: Boolean, keepSlots: Boolean)
}
