/*
 * Shows four stat pages in a swipeable pager. Each page is a view built once when StatsView is
 * constructed, and the inner adapter hands back that same instance whenever the pager asks for its
 * position. setupStats pushes all the data in one call and splits the arguments across the pages.
 * setPlayButtonListener gives every page the same play callback. Both methods work on the page
 * fields directly, so they can be called whether or not a page is attached at that moment.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import pch.apps.libraries.slotcommons.component.ScoreboardItem

class StatsView(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    val tournamentTotalsView: TournamentTotalsView = TournamentTotalsView(context)
    private val leaderBoardView: LeaderBoardView = LeaderBoardView(context)
    private val allTimeTotalsView: AllTimeTotalsView = AllTimeTotalsView(context)
    val winnersView: WinnersView = WinnersView(context)

    val pagerAdapter: BottomSliderPagerAdapter

    init {
        // ViewPager keeps this many pages on each side of the current one. With four pages that
        // covers all of them, so the single page instances stay attached instead of being torn
        // down while swiping.
        offscreenPageLimit = 4

        pagerAdapter = BottomSliderPagerAdapter()
        adapter = pagerAdapter
        currentItem = 0
    }

    fun goToNextPage() {
        if (currentItem == pagerAdapter.count) {
            return
        } else
            currentItem += 1
    }

    /**
     * Every page gets the same callback, so a tap on any page's play button runs the same code.
     */
    fun setPlayButtonListener(onPlayButtonClick: (() -> Unit)) {
        tournamentTotalsView.setButtonInterface(onPlayButtonClick)
        leaderBoardView.setButtonInterface(onPlayButtonClick)
        winnersView.setButtonInterface(onPlayButtonClick)
        allTimeTotalsView.setButtonInterface(onPlayButtonClick)
    }

    inner class BottomSliderPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = 4

        /**
         * instantiateItem returns the page view itself as the key, so checking that the view and
         * the key are the same object is the whole test.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Positions 0 to 2 are mapped explicitly; position 3, and any larger position, falls
            // through to the all-time page.
            val itemView = when (position) {
                0 -> tournamentTotalsView
                1 -> leaderBoardView
                2 -> winnersView
                else -> allTimeTotalsView
            }

            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removal is required because the same instance is added again later, and Android
            // throws when a view that still has a parent is added.
            container.removeView(item as View)
        }

    }

    /**
     * Fills the four pages. A new user gets the smaller "play now" buttons.
     */
    fun setupStats(isUserNew: Boolean,
                   userCurrentScore: String,
                   userTournamentTokens: Int,
                   userDailyTokens: Int,
                   userCurrentHighScore: String,
                   currentHighScorers: List<ScoreboardItem>,
                   yesterdayWinners: List<ScoreboardItem>,
                   yesterdayDrawingWinners: List<ScoreboardItem>,
                   userAllTimeHighScore: String,
                   allTimeHighScorers: List<ScoreboardItem>,
                   lastWinnersSub: String,
                   lastDrawingSub: String,
                   winnersToday: Int,
                   todaysCashPrize: String,
                   todaysDrawingCashPrize: String,
                   tokensToEntry: Int) {
        // currentHighScorers feeds both the flip side of the tournament box and the leaderboard
        // list.
        tournamentTotalsView.setTotals(userCurrentScore, userTournamentTokens, userDailyTokens, tokensToEntry,
                userCurrentHighScore, currentHighScorers, winnersToday, todaysCashPrize)
        leaderBoardView.adapter.setItems(currentHighScorers)
        leaderBoardView.adapter.notifyDataSetChanged()
        winnersView.setWinners(lastWinnersSub, yesterdayWinners, lastDrawingSub, yesterdayDrawingWinners, todaysDrawingCashPrize)
        allTimeTotalsView.adapter?.setItems(allTimeHighScorers)
        allTimeTotalsView.adapter?.notifyDataSetChanged()
        allTimeTotalsView.setScore(userAllTimeHighScore)

        // Play buttons are set up after the data, and every page gets the same new-user flag.
        tournamentTotalsView.setupPlayButton(isUserNew)
        leaderBoardView.setupPlayButton(isUserNew)
        winnersView.setupPlayButton(isUserNew)
        allTimeTotalsView.setupPlayButton(isUserNew)
    }
}
