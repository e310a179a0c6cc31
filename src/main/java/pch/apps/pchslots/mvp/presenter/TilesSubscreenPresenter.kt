package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.TilesSubscreenView

/**
 * Presenter of the tiles subscreen: the tiles of one screen key and the content path behind a tile.
 */
interface TilesSubscreenPresenter : Presenter<TilesSubscreenView> {
    /**
     * Loads the tiles of the given screen key for the view.
     */
    fun prepareData(screenKey: String)

    fun onResume()

    /**
     * Runs the content path of a tapped tile.
     */
    fun callActionPath(pathName: String) = executeActionPath(pathName)
}
