/*
 * Contract for a presenter that loads the data a full-screen sweep view shows.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.sweeps.FullScreenSweepView

interface FullScreenSweepPresenter : Presenter<FullScreenSweepView> {

    fun initData()

}
