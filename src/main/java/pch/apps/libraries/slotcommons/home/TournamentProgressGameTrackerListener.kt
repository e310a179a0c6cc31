/*
 * Waits for the game tracker's first global layout and unregisters itself from that tracker's
 * observer so it fires once. It then asks the progress view's adapter to rebind every tile.
 */
package pch.apps.libraries.slotcommons.home

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import pch.apps.libraries.slotcommons.R

class TournamentProgressGameTrackerListener(val progressView: TournamentProgressView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = progressView.findViewById<RecyclerView>(R.id.gameTracker)!!
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Rebind the tiles once the tracker has been laid out
        progressView.adapter?.notifyDataSetChanged()
    }
}
