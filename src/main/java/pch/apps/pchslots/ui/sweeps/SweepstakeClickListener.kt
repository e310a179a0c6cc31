/*
 * Forwards a click on one sweepstake row to the adapter's onItemClickListener with that
 * sweepstake's contentPathName, and does nothing when no listener is set.
 */
package pch.apps.pchslots.ui.sweeps

import android.view.View
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake

class SweepstakeClickListener(private val adapter: SweepstakesAdapter, private val sweepstake: Sweepstake) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClickListener?.invoke(sweepstake.contentPathName)
    }
}
