/*
 * Fills the winners page with one heading and two flipping lists, one for tournament winners and
 * one for drawing winners. The heading is built from both subtitles and the drawing prize.
 * setWinners loads the data and setActive drives the animation, and both find their views through
 * the same memoising lookup.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import java.util.Calendar

import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.libraries.slotcommons.component.WinnersFlipView
import pch.apps.pchslots.R

class WinnersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSliderContentView(context, defStyleAttr = defStyleAttr) {

    override val layoutId: Int get() {
        return R.layout.view_winners_slider
    }

    override fun setActive(animate: Boolean) {
        if (animate) {
            val endTime = Calendar.getInstance()
            // Both lists share one end time three seconds ahead, so they flip in step.
            endTime.timeInMillis = Calendar.getInstance().timeInMillis + 3_000
            (findCachedView(R.id.yesterdayWinners) as WinnersFlipView).startFlipping(endTime.time, 3_000)
            (findCachedView(R.id.yesterdayDrawingWinners) as WinnersFlipView).startFlipping(endTime.time, 3_000)
        }

        (findCachedView(R.id.yesterdayWinners) as WinnersFlipView).setAnimationEnabled(animate)
        (findCachedView(R.id.yesterdayDrawingWinners) as WinnersFlipView).setAnimationEnabled(animate)
    }

    private var viewCache: HashMap<Int, View?>? = null

    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // Views are cached by id after the first findViewById. A stored null counts as a miss and
        // is searched for again.
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Yesterday's tournament winners and drawing winners, each under its heading.
     */
    fun setWinners(winnersSubtitle: String, winners: List<ScoreboardItem>, drawingSubtitle: String,
                   drawingWinners: List<ScoreboardItem>, drawingCashPrize: String) {
        (findCachedView(R.id.view_winners_slider_heading) as TextView).text =
                resources.getString(R.string.stats_winners_heading, winnersSubtitle, drawingSubtitle, drawingCashPrize)
        (findCachedView(R.id.yesterdayWinners) as WinnersFlipView).setup(winners)
        (findCachedView(R.id.yesterdayDrawingWinners) as WinnersFlipView).setup(drawingWinners)
    }
}
