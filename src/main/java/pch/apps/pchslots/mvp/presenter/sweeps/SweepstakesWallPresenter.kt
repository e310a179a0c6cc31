/*
 * Contract for the sweepstakes wall presenter: loading the list, opening items by content path,
 * midnight refresh and pause/resume handling.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.sweeps.SweepstakesWallView

interface SweepstakesWallPresenter : Presenter<SweepstakesWallView> {

    fun onMidnight()

    fun loadSweepstakes(openContentPathName: String?)

    fun onPause()

    fun onResume()

    fun onItemClicked(contentPathName: String)

}
