/*
 * A BoxTitledView whose content is a TopScorersFlipView, built and padded in createContentView
 * during init and kept in flipView. setScorers and enableFlip pass straight to that view and do
 * nothing if flipView is null.
 */
package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R

/**
 * A box whose content flips through a list of scorers; flipping is off until enableFlip().
 */
class ScorersFlipBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BoxTitledView(context, attrs, defStyleAttr) {

    // Set from createContentView during init.
    var flipView: TopScorersFlipView? = null
        /**
         * The setter is private, so outside code can read the flip view to drive it but cannot
         * replace it.
         */
        private set

    init {
        initView()
    }

    override fun createContentView(attrs: AttributeSet?): View {
        val flip = TopScorersFlipView(context)
        flip.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_padding)
        flip.setPadding(padding, padding, padding, padding)
        // Names use the subtitle line's text size and scores use ScoreBoxView's score size.
        flip.setTextSizes(
            resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_subtitle),
            resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_score_average)
        )
        flip.setScoreColor(ContextCompat.getColor(context, R.color.ui_orange_peel))
        flipView = flip
        return flip
    }

    fun setScorers(scorers: List<ScoreboardItem>) {
        flipView?.setup(scorers)
    }

    fun enableFlip() {
        flipView?.setAnimationEnabled(true)
    }
}
