/*
 * A BoxTitledView whose content is a single centered orange TextView. Its init calls initView,
 * which calls createContentView to build and store scoreView, and setScore writes the text.
 */
package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R

/**
 * A box showing one score, large and centered.
 */
open class ScoreBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BoxTitledView(context, attrs, defStyleAttr) {

    /**
     * This is lateinit because createContentView assigns it. A subclass that overrides
     * createContentView without calling super leaves it unassigned, and setScore then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var scoreView: TextView

    init {
        initView()
    }

    override fun createContentView(attrs: AttributeSet?): View {
        scoreView = TextView(context)
        scoreView.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scoreView.gravity = Gravity.CENTER
        scoreView.setTextColor(ContextCompat.getColor(context, R.color.ui_orange_peel))
        // The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        scoreView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.slot_machine_component_box_titled_view_score_average)
        )
        val padding = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_padding)
        scoreView.setPadding(padding, padding, padding, padding)
        return scoreView
    }

    fun setScore(score: String?) {
        scoreView.text = score
    }
}
