/*
 * Wraps a StatsView pager with previous and next arrows. A page change sets which of the pager's
 * winners and tournament totals pages is active, then refreshes the arrows. An arrow is enabled
 * and tinted only when a neighbouring page exists. setupData builds subtitle strings from a
 * ScoreboardsInfo and hands them, with the info's fields, to the pager. setupListener passes the
 * play button callback on to the pager. Child views are looked up once by id and cached.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.ScoreboardsInfo
import unnamed.StatsNavClickListener

class StatsNavView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the page the pager last reported as selected.
     */
    private var currentPage: Int = 0
    private val viewCache = HashMap<Int, View?>()

    init {
        View.inflate(context, R.layout.stats_nav_views, this)
        (findCachedView(R.id.stats) as StatsView).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only pages 0 and 2 turn anything on: page 0 the tournament totals view, page 2 the
            // winners view. Every other page turns both off. The ?. calls skip a page that is
            // null.
            override fun onPageSelected(position: Int) {
                currentPage = position
                val statsView = findCachedView(R.id.stats) as StatsView
                when (position) {
                    0 -> {
                        statsView.winnersView?.setActive(false)
                        statsView.tournamentTotalsView?.setActive(true)
                    }
                    1 -> {
                        statsView.winnersView?.setActive(false)
                        statsView.tournamentTotalsView?.setActive(false)
                    }
                    2 -> {
                        statsView.winnersView?.setActive(true)
                        statsView.tournamentTotalsView?.setActive(false)
                    }
                    3 -> {
                        statsView.winnersView?.setActive(false)
                        statsView.tournamentTotalsView?.setActive(false)
                    }
                    else -> {
                        statsView.winnersView?.setActive(false)
                        statsView.tournamentTotalsView?.setActive(false)
                    }
                }
                updateArrows()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Sets the arrows for the starting page, because onPageSelected only fires on later
        // changes. The pager must already have an adapter here, or updateArrows throws.
        updateArrows()
        (findCachedView(R.id.btnPrevious) as ImageView).setOnClickListener(StatsNavClickListener(0, this))
        (findCachedView(R.id.btnPreviousBg) as ImageView).setOnClickListener(StatsNavClickListener(1, this))
        (findCachedView(R.id.btnNext) as ImageView).setOnClickListener(StatsNavClickListener(2, this))
        (findCachedView(R.id.btnNextBg) as ImageView).setOnClickListener(StatsNavClickListener(3, this))
    }

    /**
     * Enabled arrows get the available colour as a tint; disabled ones lose any tint and show the
     * drawable as it is.
     */
    private fun setArrowState(arrow: ImageView, enable: Boolean) {
        arrow.isEnabled = enable
        if (enable) {
            arrow.setColorFilter(ContextCompat.getColor(context, R.color.stats_nav_available_arrow))
        } else {
            arrow.clearColorFilter()
        }
    }

    private fun updateArrows() {
        // Previous is enabled on any page after the first, and next on any page before the last.
        // For example, with four pages on page 3, next is off because 3 < 3 fails.
        setArrowState(findCachedView(R.id.btnPrevious) as ImageView, (findCachedView(R.id.stats) as StatsView).currentItem > 0)
        setArrowState(findCachedView(R.id.btnNext) as ImageView, (findCachedView(R.id.stats) as StatsView).let {
            // A null pagerAdapter throws NullPointerException instead of being treated as an empty
            // pager.
            it.currentItem < (it.pagerAdapter?:throw NullPointerException()).count - 1
        })
    }

    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * The arguments to setupStats are positional, so their order must match that method's
     * parameter list; the two built subtitles go in right after the all-time scorers.
     */
    internal fun setupData(info: ScoreboardsInfo) {
        // Each subtitle is the formatted prize text plus a plural word. The word is chosen from
        // the list size by the locale's quantity rules, so in English one winner picks the
        // singular form.
        val lastWinnersSub = context.getString(R.string.last_winners_sub, info.yesterdaysCashPrize) + " " + context.resources.getQuantityString(R.plurals.winners, info.yesterdayWinners.size)
        val lastDrawingSub = context.getString(R.string.last_drawing_sub, info.yesterdaysDrawingCashPrize) + " " + context.resources.getQuantityString(R.plurals.entries, info.yesterdayDrawingWinners.size)

        (findCachedView(R.id.stats) as StatsView).setupStats(
                info.isUserNew,
                info.userCurrentScore,

                info.userTournamentTokens,
                info.userDailyTokens,

                info.userCurrentHighScore,
                info.currentHighScorers,

                info.yesterdayWinners,
                info.yesterdayDrawingWinners,

                info.userAllTimeHighScore,
                info.allTimeHighScorers,

                lastWinnersSub,
                lastDrawingSub,
                info.winnersToday,

                info.todaysCashPrize,
                info.todaysDrawingCashPrize,

                info.tokensToEntry)
    }

    internal fun setupListener(onPlayButtonClick: () -> Unit) {
        (findCachedView(R.id.stats) as StatsView).setPlayButtonListener(onPlayButtonClick)
    }
}
