/*
 * Binds a list of Sweepstake items into RecyclerView rows, each showing one image over an optional
 * gradient background. Callers replace sweepstakesList and set onItemClickListener. Each bound row
 * gets a SweepstakeClickListener that reads the listener only when a click happens, so a listener
 * set after binding still receives clicks.
 */
package pch.apps.pchslots.ui.sweeps

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake

class SweepstakesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((path: String) -> Unit)? = null

    /**
     * getItemCount and onBindViewHolder read this list directly; assigning a new list does not
     * notify the RecyclerView by itself.
     */
    var sweepstakesList: ArrayList<Sweepstake> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.one_sweep_layout, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return sweepstakesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val action: Sweepstake = sweepstakesList[position]

        var gradientDrawable: GradientDrawable?
        if (!action.gradientStart.isNullOrBlank() && !action.gradientEnd.isNullOrBlank()) {
            try {
                gradientDrawable =
                        GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                Color.parseColor(action.gradientStart),
                                Color.parseColor(action.gradientEnd)
                            )
                        )

                viewHolder.itemView.findViewById<ImageView>(R.id.ivSweeptake).background = gradientDrawable
            } catch (e: IllegalArgumentException) {
            }
        }

        // The image is loaded into the same ImageView, so the gradient set above shows only as its
        // background, behind and around the picture.
        Picasso.with(viewHolder.itemView.context)
            .load(action.imageUrl)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.ivSweeptake))

        // A new listener is attached on every bind, so the row reports the item that is bound at
        // this position now.
        viewHolder.itemView.setOnClickListener(SweepstakeClickListener(this, action))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
