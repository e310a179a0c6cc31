/*
 * Draws the tournament page as a two-sided score box. The first side holds the user's score and a
 * token footer, and the second side lists today's top scorers. setActive starts a flip animation
 * on the box. setTotals and setActive both reach the box through findCachedView, which remembers
 * each view lookup.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.util.Calendar

import pch.apps.libraries.slotcommons.component.DoubleScoreBoxView
import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.pchslots.R

class TournamentTotalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSliderContentView(context, defStyleAttr = defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Lets child views draw past their own bounds instead of being clipped.
        clipChildren = false
    }

    override val layoutId: Int get() {
        return R.layout.view_tournament_totals_slider
    }

    override fun setActive(animate: Boolean) {
        if (animate) {
            val endTime = Calendar.getInstance()
            // The end time is three seconds from now. When animate is false, this method leaves
            // the box untouched.
            endTime.timeInMillis = Calendar.getInstance().timeInMillis + 3_000
            (findCachedView(R.id.allScoreContainer) as DoubleScoreBoxView).startFlipAnimation(endTime.time, 3_000)
        }
    }

    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A miss runs findViewById once and stores the result. For example, the first setTotals
        // call finds allScoreContainer and later calls read it from the map. A null result is
        // stored, but it counts as a miss and is searched for again.
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * The user's score and tokens on the first side of the box, today's top scorers on the flip
     * side.
     */
    fun setTotals(score: String, tokens: Int, dailyTokens: Int, tokensToEntry: Int,
                  highScore: String, highScorers: List<ScoreboardItem>, winnersToday: Int, cashPrize: String) {
        val box = findCachedView(R.id.allScoreContainer) as DoubleScoreBoxView
        box.setFirstScoreboard(resources.getString(R.string.label_your_score), score,
                resources.getString(R.string.stats_tokens_footer, tokens, dailyTokens, tokensToEntry))
        // The plural form is chosen by winnersToday, while the string gets highScore and cashPrize
        // as its format arguments.
        box.setSecondScoreboard(resources.getQuantityString(R.plurals.stats_top_scorers, winnersToday, highScore, cashPrize), highScorers)
    }
}
