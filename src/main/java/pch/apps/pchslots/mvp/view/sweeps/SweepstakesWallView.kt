package pch.apps.pchslots.mvp.view.sweeps

import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.view.View

interface SweepstakesWallView : View {
    /**
     * The empty state is toggled apart from showSweepstakes: hideEmptyState shows the
     * all-completed message, showEmptyState the progress shown while the list loads.
     */
    fun hideEmptyState()
    fun showEmptyState()
    fun showSweepstakes(sweepstakes: List<Sweepstake>)
    /**
     * Only registers the callback, run when the user asks for a refresh.
     */
    fun runOnRefresh(onRefresh: () -> Unit)
    /**
     * Leaves the wall for the home screen.
     */
    fun showLoading()
    fun hideLoading()
}
