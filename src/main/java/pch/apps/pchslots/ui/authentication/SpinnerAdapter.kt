/*
 * Adapts a list of SpinnerItem to spinner rows that show each displayName, and treats position 0
 * as a hint: it cannot be selected and is drawn grey in the drop-down. getView reuses recycled
 * rows through an ItemRowHolder stored in the row's tag.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.SpinnerItem

class SpinnerAdapter(private val context: Context, private var valuesList: List<SpinnerItem>) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItem(position: Int) = valuesList[position]

    override fun getItemId(position: Int) = 0L

    override fun getCount() = valuesList.size

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val rowView: View
        val itemRowHolder: ItemRowHolder
        if (view == null) {
            rowView = mInflater.inflate(2131427477, parent, false)
            itemRowHolder = ItemRowHolder(rowView)
            rowView.tag = itemRowHolder
        } else {
            rowView = view
            itemRowHolder = rowView.tag as ItemRowHolder
        }
        itemRowHolder.label.text = valuesList[position].displayName
        return rowView
    }

    /**
     * BaseAdapter's default drop-down view comes from getView, so drop-down rows share the holder
     * layout; both colors are set because a recycled grey hint row reused for position 2 would
     * otherwise stay grey.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            // The first entry acts as a hint and is shown greyed out
            when (position) {
                0 -> findViewById<TextView>(2131231293).setTextColor(Color.GRAY)
                else -> findViewById<TextView>(2131231293).setTextColor(Color.BLACK)
            }
        }
    }

    override fun isEnabled(position: Int) = position != 0

    class ItemRowHolder(row: View?) {
        /**
         * Throws NullPointerException if row is null.
         */
        val label: TextView = row!!.findViewById<View>(2131231293) as TextView
    }
}
