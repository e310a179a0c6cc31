/*
 * Shows a round title and a swipe panel with two pages, round status and tournament status, on a
 * white vertical layout. setRoundData fills both pages in one call and copies the panel's
 * navigation handler onto them, so the handler is only present once RoundInfoView.initialize has
 * set it. Page moves step the pager by one. getAnimationViews passes the panel's animations up to
 * RoundInfoView.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.libraries.slotcommons.R.dimen
import pch.apps.libraries.slotcommons.component.FlipView
import pch.apps.libraries.slotcommons.component.ScoreBoxView
import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.libraries.slotcommons.component.ScorersFlipBoxView
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.ui.animation.Animation

class RoundEndView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.view_round_end, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = VERTICAL
        clipChildren = false
    }

    /**
     * Puts the multiplier text into an HTML string resource and sets the label's text size in
     * pixels from a dimension resource.
     */
    private fun setTopLabel(text: String) {
        val desc = StringUtils.fromHtmlResource(context, R.string.slots_gunsdragons_round_title, text)
        findViewById<TextView>(R.id.topLabel).text = desc
        findViewById<TextView>(R.id.topLabel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.topLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_4dp))
    }

    /**
     * Steps back one page. On page 0 the pager is asked for -1, which ViewPager clamps to the
     * first page.
     */
    fun showPreviousPage() {
        findViewById<SwipePanelView>(R.id.swipePanel).apply {
            findViewById<SwipeViewPager>(R.id.pager).setCurrentItem(findViewById<SwipeViewPager>(R.id.pager).currentItem - 1)
        }
    }

    /**
     * Steps forward one page. On the last page ViewPager clamps the request to that page.
     */
    fun showNextPage() {
        findViewById<SwipePanelView>(R.id.swipePanel).apply {
            findViewById<SwipeViewPager>(R.id.pager).setCurrentItem(findViewById<SwipeViewPager>(R.id.pager).currentItem + 1)
        }
    }

    /**
     * Fills the round status page with scores and rank, and the tournament status page with the
     * token score, leaderboard and token subtitle. animate is passed to the scores and also stored
     * on the tournament page.
     */
    fun setRoundData(roundScore: String?, totalScore: String?, tournamentMultiplierValue: String, tokenScore: String?, tournamentLeaderBoard: List<SpinResultWinner>,
                     tokensSent: Int, cashAmount: String, points: Int, bonus: Int, currentRank: Int, squadraName: String?, animate: Boolean) {
        setTopLabel(tournamentMultiplierValue)
        findViewById<SwipePanelView>(R.id.swipePanel).apply {
            val handler = navigationHandler
            pagerAdapter.apply {
                roundStatusView.apply {
                    // The handler is set on the round status page only when it is non-null, while
                    // the tournament status page receives it even when it is null.
                    if (handler != null) setNavigationHandler(handler)
                    updateScores(roundScore, totalScore, points, bonus, currentRank, squadraName, animate)
                }
                tournamentStatusView.apply {
                    setNavigationHandler(handler)
                    findViewById<ScoreBoxView>(R.id.scoreBox).setScore(tokenScore)
                    val score = mutableListOf<ScoreboardItem>()
                    // An empty leaderboard leaves the list empty, so the flip box gets no scorers.
                    if (tournamentLeaderBoard.isNotEmpty()) {
                        for (winner in tournamentLeaderBoard) {
                            // Both name and score are asserted non-null, so a winner missing
                            // either one throws.
                            score.add(ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!)))
                        }
                    }
                    findViewById<ScorersFlipBoxView>(R.id.tokensBox).apply {
                        setScorers(score)
                    }
                    val subtitleText: String
                    // More than one token takes the plural string and turns on flipping. A count
                    // of 1, 0 or less takes the single token branch.
                    if (tokensSent > 1) {
                        subtitleText = context.getString(R.string.slots_gunsdragons_sending_tokens, "" + tokensSent.toString(), cashAmount)
                        findViewById<ScorersFlipBoxView>(R.id.tokensBox).enableFlip()
                    } else {
                        findViewById<ScorersFlipBoxView>(R.id.tokensBox).flipView?.apply {
                            (topView as FlipView.InnerView).reset()
                            (bottomView as FlipView.InnerView).reset()
                        }
                        // A single token uses a larger, slightly shifted flip view
                        val height = (resources.getDimensionPixelSize(dimen.negative_10dp) * 0.7).toInt()
                        // Both sizes are truncated toward zero by toInt. For example, a 100 px big
                        // height becomes 110, and a -30 px dimension times 0.7 gives -21.
                        val bigHeight = (resources.getDimensionPixelSize(dimen.slot_machine_component_box_titled_view_score_big_height) * 1.1).toInt()
                        // Passes bigHeight first and the scaled negative size second.
                        findViewById<ScorersFlipBoxView>(R.id.tokensBox).flipView?.resize(bigHeight, height)
                        subtitleText = context.getString(R.string.slots_gunsdragons_sending_token, cashAmount)
                    }
                    findViewById<ScorersFlipBoxView>(R.id.tokensBox).setSubtitle(subtitleText)
                    shouldAnimate = animate
                }
            }
        }
    }

    /**
     * Returns a new list built from the swipe panel's animations.
     */
    fun getAnimationViews(): List<Animation> {
        val views = mutableListOf<Animation>()
        views.addAll(findViewById<SwipePanelView>(R.id.swipePanel).getAnimationViews())
        return views
    }

    /**
     * Keyed by view id. A null entry is looked up again on the next call.
     */
    private val viewCache: HashMap<Int, View?> = HashMap()

    /**
     * The cast is unchecked, and a view that isn't there gives null.
     */
    fun <T : View?> findCachedView(id: Int): T {
        // A HashMap lookup gives null both for a missing key and for a stored null, so either case
        // falls through to findViewById.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
