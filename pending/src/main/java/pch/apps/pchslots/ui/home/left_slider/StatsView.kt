package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager with four fixed pages, each a single view instance built once and reused for the
 * life of this pager.
 */
class StatsView(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    private val tournamentTotalsView: TournamentTotalsView = TournamentTotalsView(context)
    private val leaderBoardView: LeaderBoardView = LeaderBoardView(context)
    private val allTimeTotalsView: AllTimeTotalsView = AllTimeTotalsView(context)
    private val winnersView: WinnersView = WinnersView(context)

    private val pagerAdapter: BottomSliderPagerAdapter

    init {
        // With a limit of 4 and only four pages, every page stays attached after first creation,
        // so views are not torn down while paging.
        offscreenPageLimit = 4

        pagerAdapter = BottomSliderPagerAdapter()
        adapter = pagerAdapter
        currentItem = 0
    }

    fun goToNextPage() {
        // count is 4 but the last index is 3, so this check never matches; at index 3 the pager
        // clamps the requested 4 back to 3.
        if (currentItem == pagerAdapter.count) {
            return
        } else
            currentItem += 1
    }

    fun setPlayButtonListener(onPlayButtonClick: (() -> Unit)) {
        tournamentTotalsView.setButtonInterface(onPlayButtonClick)
        leaderBoardView.setButtonInterface(onPlayButtonClick)
        winnersView.setButtonInterface(onPlayButtonClick)
        allTimeTotalsView.setButtonInterface(onPlayButtonClick)
    }

    private inner class BottomSliderPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = 4

        /**
         * Pages are the views themselves, so the key returned by instantiateItem is the view.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = when (position) {
                0 -> tournamentTotalsView
                1 -> leaderBoardView
                // Position 2 maps to winners and any other position, including 3, to all-time
                // totals.
                2 -> winnersView
                else -> allTimeTotalsView
            }

            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

    }


}
