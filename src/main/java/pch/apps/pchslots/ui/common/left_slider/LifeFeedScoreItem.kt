/*
 * Shows one life feed entry as an icon above a centred line of text. The views are built in code
 * rather than inflated. bind either fills them from an entry or hides the whole item.
 */
package pch.apps.pchslots.ui.common.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager

/**
 * One event of the life feed: its icon above its text. Without an event it is hidden.
 */
class LifeFeedScoreItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView = ImageView(context)
    private val text: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val iconSize = resources.getDimensionPixelSize(R.dimen.life_feed_icon_size)
        icon.layoutParams = LayoutParams(iconSize, iconSize)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        text.gravity = Gravity.CENTER
        text.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
        text.textSize = 12f
        addView(icon)
        addView(text)
        // INVISIBLE rather than GONE, so the item keeps its layout space until an entry is bound.
        visibility = View.INVISIBLE
    }

    fun bind(entry: LifeFeedManager.Entry?) {
        if (entry == null) {
            // A null entry hides the item but leaves its previous text and icon in place.
            visibility = View.INVISIBLE
            return
        }
        text.text = entry.text
        // When the entry has no icon URL, the icon keeps whatever image it already had, which may
        // be a previous entry's.
        if (entry.iconUrl.isNotEmpty()) {
            Picasso.with(context).load(entry.iconUrl).placeholder(R.drawable.empty_icon).into(icon)
        }
        visibility = View.VISIBLE
    }
}
