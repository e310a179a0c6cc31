/*
 * Builds, in code, a vertical layout with two children. The first is a white rounded box with a
 * gray border that holds the view a subclass returns from createContentView; the second is a
 * centered gray subtitle. initView does all the building and must run once from the subclass init,
 * because each call adds another box and subtitle. Until initView runs, subtitleView is null and
 * setSubtitle does nothing.
 */
package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R

/**
 * A bordered box holding the content a subclass builds, with a subtitle line under it that shows
 * only when it has text. Subclasses call initView() from their init, once their own fields are
 * set, because building the box calls createContentView.
 */
abstract class BoxTitledView(context: Context, private val attributes: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attributes, defStyleAttr) {

    private var subtitleView: TextView? = null

    abstract fun createContentView(attrs: AttributeSet?): View

    /**
     * createContentView is called from here, so it runs before the property initializers of any
     * class below the one whose init calls initView.
     */
    fun initView() {
        orientation = VERTICAL
        clipChildren = false

        val border = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_border)
        val padding = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_padding)
        val gray = ContextCompat.getColor(context, R.color.slots_machine_gray)

        val box = RelativeLayout(context)
        box.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.white))
            setStroke(border, gray)
            cornerRadius = padding.toFloat()
        }
        // Padding equal to the stroke width keeps the content inside the border, and the corner
        // radius reuses the padding size.
        box.setPadding(border, border, border, border)
        box.clipChildren = false
        box.addView(createContentView(attributes))
        addView(box, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val subtitle = TextView(context)
        subtitle.gravity = Gravity.CENTER
        subtitle.setTextColor(gray)
        subtitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.slot_machine_component_box_titled_view_subtitle)
        )
        subtitle.setPadding(padding, padding / 2, padding, 0)
        subtitle.visibility = View.GONE
        addView(subtitle, 1, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        subtitleView = subtitle
    }

    /**
     * An empty subtitle hides the line.
     */
    fun setSubtitle(subtitle: String?) {
        subtitleView?.apply {
            text = subtitle
            // TextUtils.isEmpty treats only null and "" as empty, so a string of spaces still
            // shows the line.
            visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        }
    }
}
