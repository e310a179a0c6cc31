package pch.apps.pchslots.mvp.view.sweeps

import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.view.View

interface SweepstakesWallView : View {
    /**
     * The empty state is toggled apart from showSweepstakes.
     */
    fun hideEmptyStateView()
    fun showEmptyStateView()
    fun showSweepstakes(sweepstakes: List<Sweepstake>)
    /**
     * Only registers the callback.
     */
    fun doOnRefresh(callback: () -> Unit)
    fun showProgress()
    fun hideProgress()
}
