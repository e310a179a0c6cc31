/*
 * Binds one tile per round of the tournament tracker. Comparing each position with currentPosition
 * decides whether a tile shows as played, current or still to come. onCreateViewHolder resizes
 * each inflated tile so the tiles share totalWidth equally.
 */
package pch.apps.libraries.slotcommons.home.game_progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import pch.apps.libraries.slotcommons.R

class GameProgressRVAdapter(private val itemCount: Int,
                            private var currentPosition: Int,
                            private var prizeUnlocked: Boolean,
                            val prizeEnabled: Boolean,
                            private val totalWidth: Int) : RecyclerView.Adapter<GameProgressViewHolder>() {

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: GameProgressViewHolder, position: Int) {
        // For currentPosition 2, tiles 0 and 1 are visited, tile 2 is current, and later tiles
        // show the incomplete image.
        val visited = currentPosition > position
        val isCurrentPosition = currentPosition == position
        // The prize marker needs all four conditions, so it only ever appears on tile 0.
        val isCurrentPrizePosition = position == 0 && isCurrentPosition && prizeUnlocked && prizeEnabled

        holder.itemView.findViewById<ImageView>(R.id.prizeIndicator).visibility = if (isCurrentPrizePosition) View.VISIBLE else View.INVISIBLE

        holder.itemView.findViewById<ImageView>(R.id.currentContainer).visibility = if (isCurrentPosition) View.VISIBLE else View.INVISIBLE

        // The current tile swaps the regular container for the current one; inside the regular
        // container, the complete and incomplete images swap on visited.
        holder.itemView.findViewById<ConstraintLayout>(R.id.regularContainer).visibility = if (isCurrentPosition) View.INVISIBLE else View.VISIBLE

        holder.itemView.findViewById<ImageView>(R.id.ivRegularIncomplete).visibility = if (visited) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.ivRegularComplete).visibility = if (visited) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameProgressViewHolder {

        // Lets the tiles draw outside the tracker's bounds.
        parent.clipChildren = false

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slots_home_tracker_tile, parent, false)

        // Each tile takes an equal share of the total width
        val newVideoItemWidth = (totalWidth.toFloat() / itemCount.toFloat())

        val previousVideoItemLayoutParams = view.layoutParams
        val currentWidth = previousVideoItemLayoutParams.width.toFloat()
        // Dividing by the layout width and multiplying by it again cancels out, so the width is
        // the equal share; for example, 1080 px over 4 rounds gives 270.
        previousVideoItemLayoutParams.width = (newVideoItemWidth / currentWidth * currentWidth).toInt()

        view.layoutParams = previousVideoItemLayoutParams

        return GameProgressViewHolder(view)
    }
}
