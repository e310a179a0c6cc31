/*
 * Feeds a RecyclerView of scoreboard rows, each with a name box and a score box. setItems replaces
 * the rows with a copy of the given list padded to five, and onBindViewHolder puts the one-based
 * rank in front of each non-empty name.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.R

class ScoresRVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ScoreboardItem> = ArrayList()

    internal fun setItems(items: List<ScoreboardItem>) {
        // Copies the list, so padding never changes the caller's list, and later changes to the
        // caller's list are not seen here.
        this.items = ArrayList(items)

        // Pad with empty rows so the board always shows five entries
        var toAdd = 5 - this.items.size

        // With three items toAdd is 2, so two blank rows are added; with five or more it is zero
        // or less and the list is kept whole.
        while (toAdd > 0) {
            this.items.add(ScoreboardItem("", ""))
            toAdd--
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.scorescrollscoreboxlayout, parent, false)
        return ScoresViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderScore = holder as ScoresViewHolder

        var name = items.get(position).name

        // Blank padding rows skip the prefix and show empty text. For position 2 the name becomes
        // "3. " followed by the name passed through truncateName with 10 and false.
        if (!TextUtils.isEmpty(name)) {
            name = (position + 1).toString() + ". " + StringUtils.truncateName(name, 10, false)
        }

        holderScore.itemView.findViewById<TextView>(R.id.scoreBox).setText(name)

        holderScore.itemView.findViewById<TextView>(R.id.scoreAmount).setText(items.get(position).score)
    }

    inner class ScoresViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
