/*
 * Serves a ViewPager four page views that are built once, when the adapter is created. Because of
 * that, other code can fill their inner views through the public page fields whether or not the
 * pager has shown a page yet. instantiateItem returns the same instance every time and uses the
 * page view itself as the key object, which isViewFromObject matches by equality. Titles come from
 * the titles array at the same index as pages, so the two lists must keep the same length and
 * order.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import pch.apps.libraries.slotcommons.component.ScoreBoxView
import pch.apps.libraries.slotcommons.component.ScorersFlipBoxView
import pch.apps.libraries.slotcommons.component.SealedScoreBoxView
import pch.apps.pchslots.R

/**
 * The four pages of the tournament end panel, each built once and reused: the tokens won, today's
 * leaderboard, yesterday's winners and the all-time totals.
 */
class ViewPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Page 0: the tokens the tournament earned, with the reward seal.
     */
    class TokensRewardPage(context: Context) : LinearLayout(context) {
        /**
         * BoardView scales this box past its normal size; the page's clipChildren = false lets it
         * draw outside the page while it does.
         */
        val mScoreBox = SealedScoreBoxView(context)

        init {
            orientation = VERTICAL
            clipChildren = false
            mScoreBox.setSubtitle(context.getString(R.string.tournament_end_tokens_subtitle))
            addView(mScoreBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Page 1: today's high score and the top scorers.
     */
    class LeaderBoardPage(context: Context) : LinearLayout(context) {
        val mDailyHighScore = ScoreBoxView(context)
        val mTopScorersList = ScoreListView(context)

        init {
            orientation = VERTICAL
            mDailyHighScore.setSubtitle(context.getString(R.string.slots_gunsdragons_top_score))
            addView(mDailyHighScore, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(mTopScorersList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Page 2: yesterday's winners of the tournament and of the drawing.
     */
    class WinnersPage(context: Context) : LinearLayout(context) {
        val mYesterdayWinners = ScorersFlipBoxView(context)
        val mYesterdayDrawingWinners = ScorersFlipBoxView(context)

        init {
            orientation = VERTICAL
            addView(mYesterdayWinners, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(mYesterdayDrawingWinners, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Page 3: the user's all-time score and the all-time top scores.
     */
    class AllTimeTotalsPage(context: Context) : LinearLayout(context) {
        val mYourScore = ScoreBoxView(context)
        val mTopScoresList = ScoreListView(context)

        init {
            orientation = VERTICAL
            mYourScore.setSubtitle(context.getString(R.string.label_your_score))
            addView(mYourScore, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(mTopScoresList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * A list of "name ... score" rows.
     */
    class ScoreListView(context: Context) : LinearLayout(context) {
        /**
         * Rows go into this inner layout; if it is set to null, addItem drops its rows without
         * error.
         */
        var itemsLayout: LinearLayout? = LinearLayout(context)

        init {
            orientation = VERTICAL
            itemsLayout?.orientation = VERTICAL
            addView(itemsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        /**
         * Appends one row below the existing ones; nothing is ever cleared, so calling it twice
         * with the same data shows the row twice.
         */
        fun addItem(name: String?, score: String) {
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            val nameView = TextView(context)
            nameView.text = name
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
            val scoreView = TextView(context)
            scoreView.text = score
            scoreView.gravity = Gravity.END
            scoreView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            // A width of 0 with weight 1 gives the name all the spare width, which pushes the
            // score to the row's end edge.
            row.addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(scoreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            itemsLayout?.addView(row)
        }
    }

    val tokensReward = TokensRewardPage(context)
    val leaderBoard = LeaderBoardPage(context)
    val winnersView = WinnersPage(context)
    val allTimeTotals = AllTimeTotalsPage(context)

    /**
     * This order fixes the page positions: 0 tokens, 1 leaderboard, 2 winners, 3 all-time.
     */
    private val pages: List<View> = listOf(tokensReward, leaderBoard, winnersView, allTimeTotals)

    private val titles = intArrayOf(
            R.string.tournament_end_page_tokens,
            R.string.tournament_end_page_leaderboard,
            R.string.tournament_end_page_winners,
            R.string.tournament_end_page_all_time)

    /**
     * A View can have only one parent, and addView throws if the page still has an old one, so the
     * page is detached from any earlier container first.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    /**
     * The page is only taken off the pager; it stays in pages and is reused by the next
     * instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    override fun getCount(): Int = pages.size

    /**
     * Positions past 3 fall outside titles and throw.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}
