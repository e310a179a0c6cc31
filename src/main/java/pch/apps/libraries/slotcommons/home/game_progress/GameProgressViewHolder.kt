/*
 * Plain holder for a tracker tile; the adapter finds its child views by id.
 */
package pch.apps.libraries.slotcommons.home.game_progress

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GameProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
