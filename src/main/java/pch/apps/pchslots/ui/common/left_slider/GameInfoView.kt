/*
 * Fills the left-slider game information panel, which holds a round info area and a tournament
 * board, from plain score values and winner lists. Both show methods find child views through
 * findCachedViewById and format numbers with StringUtils. They push text into the target screen,
 * hide the other screens, and then reveal that screen. The roundInfo child must have been
 * initialized beforehand, or its part is skipped with a warning. getAnimationViews gathers the
 * animated children for a caller, and TournamentEndAnimationListener later reaches the same board
 * through findCachedViewById.
 */
package pch.apps.pchslots.ui.common.left_slider

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import pch.apps.libraries.slotcommons.component.DoubleScoreBoxView
import pch.apps.libraries.slotcommons.component.ScoreBoxView
import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.common.left_slider.round.RoundInfoView
import pch.apps.pchslots.ui.common.left_slider.round.TournamentCompleteLayer
import pch.apps.pchslots.ui.common.left_slider.round.game_tracker.GameTrackerView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.RoundEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.TournamentEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusView
import pch.apps.pchslots.ui.common.left_slider.tournament_end.BoardView

import timber.log.Timber

class GameInfoView : FrameLayout {

    var initialized: Boolean = false

    /**
     * Lazily created map from view id to the view found for it. findCachedViewById fills it and
     * nothing here clears it, so views stay cached for the life of this panel.
     */
    var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends here, so the child layout is inflated into this frame once per
     * instance, before any findCachedViewById call looks for children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), 2131427588, this)
    }

    /**
     * Shows the end-of-round screen inside roundInfo. The order is data first, then every screen
     * hidden, then the tracker redrawn, and only then the round screen made visible with nav
     * buttons, so the freshly filled screen is the one left showing.
     */
    fun showRoundEndScreen2(
        score: Int, topScore: Int,
        roundNumber: Int, dailyScore: Int, dailyTopScore: Int,
        dailyLeaderBoard: List<SpinResultWinner>, playerCount: Int, cashAmount: String,
        gamesPlayed: Int, gamesTotal: Int,
        footer: String?, isFinal: Boolean) {

        // The guard below checks roundInfo's own initialized flag, not this view's field.
        val roundInfoView = findCachedViewById<RoundInfoView>(R.id.roundInfo)

        // An uninitialized roundInfo makes the method return before any child view is touched, so
        // nothing on screen changes.
        if (!roundInfoView.initialized) {
            Timber.w("showRoundEndScreen() can't be called without initialize() being called first!")
            return
        }

        // set title
        val titleTextView = roundInfoView.findCachedView<TextView>(R.id.tvRoundInfoTitle)
        titleTextView.text = roundInfoView.resources.getString(2131755727)
        val tvHome = roundInfoView.findCachedView<TextView>(R.id.tvHome)
        // The home link is shown here and made invisible on the tournament end screen, so each
        // screen sets it explicitly.
        tvHome.visibility = View.VISIBLE

        // assure views are configured
        val roundScreen = roundInfoView.findCachedView<RoundEndView>(R.id.roundScreen)
        // Scores are turned into formatted strings before reaching RoundEndView; the lists, counts
        // and flags pass through as given.
        roundScreen.setRoundData(
            StringUtils.formatNumber(score.toLong()),
            StringUtils.formatNumber(topScore.toLong()),
            StringUtils.formatNumber(dailyScore.toLong()),
            StringUtils.formatNumber(dailyTopScore.toLong()),
            dailyLeaderBoard,
            playerCount,
            cashAmount,
            roundNumber, gamesPlayed, gamesTotal, footer, isFinal
        )

        // The round screen's visibility is set after this call, so it ends up shown whatever
        // hideScreens did to it.
        roundInfoView.hideScreens()

        // redraw the game tracker
        val roundTracker = roundInfoView.findCachedView<GameTrackerView>(R.id.gameTracker)
        // With a null adapter the tracker is simply not refreshed.
        roundTracker.adapter?.notifyDataSetChanged()

        roundScreen.visibility = View.VISIBLE
        roundInfoView.setNavButtonsVisible(true)
    }

    /**
     * Fills two areas. The tournament end screen inside roundInfo is filled only when roundInfo is
     * initialized. The board's totals panel and swipe-panel pages are filled in every case. reward
     * is used as an image resource for both the seal and the tokens score box.
     */
    fun showTournamentEndScreen2(
        roundScore: Int, roundTopScore: Int, roundNumber: Int,
        cashWon: Int, reward: Int,
        yourScore: Int, yourCash: Int, dailyTopScore: Int,
        leaderboard: List<SpinResultWinner>, yesterdayWinners: List<SpinResultWinner>,
        yesterdayDrawingWinners: List<SpinResultWinner>,
        allTimeTopScores: List<SpinResultWinner>, allTimeScore: Int,
        allTimeCashWon: Long, dayCount: Int, drawingCount: Int,
        todayWinnerCount: Int,
        gamesPlayed: Int, gamesTotal: Int,
        footer: String?, isFinal: Boolean) {

        val roundInfoView = findCachedViewById<RoundInfoView>(R.id.roundInfo)

        // Unlike the round screen, an uninitialized roundInfo only skips this block; the board
        // below is still filled.
        if (!roundInfoView.initialized) {
            Timber.w("showTournamentEndScreen() can't be called without initialize() being called first!")
        } else {

            // set title
            val titleTextView = roundInfoView.findCachedView<TextView>(R.id.tvRoundInfoTitle)
            // The first name comes through safe calls, so a missing slide listener or name passes
            // null as the format argument.
            titleTextView.text = roundInfoView.resources.getString(
                2131755704,
                roundInfoView.slideListener?.userFirstName?.uppercase())
            val tvHome = roundInfoView.findCachedView<TextView>(R.id.tvHome)
            tvHome.visibility = View.INVISIBLE

            val tournamentScreen = roundInfoView.findCachedView<TournamentEndView>(R.id.tournamentScreen)
            // The round status inside the tournament screen gets the same kind of round numbers
            // that RoundEndView gets at round end.
            tournamentScreen.findChildView<RoundStatusView>(R.id.roundStatus).updateScores(
                StringUtils.formatNumber(roundScore.toLong()),
                StringUtils.formatNumber(roundTopScore.toLong()),
                roundNumber, gamesPlayed, gamesTotal, footer, isFinal)
            val tournamentCompleteLayer = roundInfoView.findCachedView<TournamentCompleteLayer>(R.id.tournamentCompleteLayer)
            // The cash figure is formatted first and then inserted into an HTML string resource,
            // so the label can carry styling.
            val secondLabelText: Spanned = StringUtils.fromHtmlResource(
                tournamentCompleteLayer.context,
                2131755695,
                StringUtils.formatNumber(cashWon.toLong())
            )
            tournamentCompleteLayer.mSecondLabel.text = secondLabelText
            tournamentCompleteLayer.mSeal.setImageResource(reward)

            roundInfoView.hideScreens()

            // Same id as tournamentScreen above, so the cache returns that same view instance.
            val tournamentEndScreen = roundInfoView.findCachedView<TournamentEndView>(R.id.tournamentScreen)
            tournamentEndScreen.visibility = View.VISIBLE

            // redraw the game tracker
            val roundTracker = roundInfoView.findCachedView<GameTrackerView>(R.id.gameTracker)
            roundTracker.adapter?.notifyDataSetChanged()

            // Navigation buttons are hidden at tournament end but shown at round end.
            roundInfoView.setNavButtonsVisible(false)
        }

        // now do the tournament totals and ledger views
        val boardView = findCachedViewById<BoardView>(R.id.boardView)
        val yourScoreText = StringUtils.formatNumber(yourScore.toLong())
        val yourCashText = StringUtils.formatNumber(yourCash.toLong())
        val dailyTopScoreText = StringUtils.formatNumber(dailyTopScore.toLong())
        val allTimeScoreText = StringUtils.formatNumber(allTimeScore.toLong())
        val winnerAmount = StringUtils.formatNumber(allTimeCashWon)
        val dayCountText = StringUtils.formatNumber(dayCount.toLong())
        val drawingCountText = StringUtils.formatNumber(drawingCount.toLong())

        // tournament totals panel
        val totalsPanel = boardView.mTournamentTotalsPanel
        totalsPanel.findCachedView<ScoreBoxView>(R.id.vYourScore).setScore(yourScoreText)
        val topScoreTitle = totalsPanel.resources.getString(2131755734)
        val topScoresBox = totalsPanel.findCachedView<DoubleScoreBoxView>(R.id.vTopScores)
        topScoresBox.setFirstScoreboard(topScoreTitle, dailyTopScoreText!!, "")
        val leaderboardItems = ArrayList<ScoreboardItem>()
        // All leaderboard entries go to the flip side of the top-scores box, while the leaderboard
        // page below lists at most five. Each winner needs a non-null name and score, or the !!
        // throws.
        for (winner in leaderboard) {
            val name = winner.name!!
            val score = winner.score!!
            leaderboardItems.add(ScoreboardItem(name, StringUtils.formatNumber(score.toLong())))
        }
        val subtitle: String
        val flipTitle: String
        // With todayWinnerCount 3, the subtitle gets "3" and the formatted all-time cash, and the
        // box switches to multiple scores. With 0 or 1, both take the single-winner strings, and
        // the box mode is not changed here.
        if (todayWinnerCount > 1) {
            subtitle = totalsPanel.context.getString(2131755718, "$todayWinnerCount", winnerAmount)
            topScoresBox.showMultipleScores()
            flipTitle = totalsPanel.resources.getString(2131755700)
        } else {
            subtitle = totalsPanel.context.getString(2131755717, winnerAmount)
            flipTitle = totalsPanel.resources.getString(2131755698)
        }
        topScoresBox.setSubtitle(subtitle)
        topScoresBox.setSecondScoreboard(flipTitle, leaderboardItems)

        // swipe panel pages
        val pagerAdapter = boardView.mSwipePanel.adapter

        val tokensReward = pagerAdapter.tokensReward
        tokensReward.mScoreBox.setScore(yourCashText)
        tokensReward.mScoreBox.setSealImage(reward)

        val leaderBoardView = pagerAdapter.leaderBoard
        leaderBoardView.mDailyHighScore.setScore(dailyTopScoreText)
        // Old rows are removed before adding, so a repeated call replaces the list rather than
        // extending it; a null itemsLayout skips only the removal.
        leaderBoardView.mTopScorersList.itemsLayout?.removeAllViews()
        // at most five top scorers are listed
        val topScorersCount = if (leaderboard.size > 5) 5 else leaderboard.size
        // With 8 leaderboard entries this covers indices 0 to 4; with 3 it covers 0 to 2.
        for (index in 0 until topScorersCount) {
            val winner = leaderboard[index]
            leaderBoardView.mTopScorersList.addItem(winner.name, StringUtils.formatNumber(winner.score!!.toLong()))
        }

        val winnersView = pagerAdapter.winnersView
        // The subtitle joins the day-count string and a quantity string whose plural form is
        // chosen by yesterdayWinners.size, with one space between.
        val yesterdaySubtitle = winnersView.context.getString(2131755630, dayCountText) + " " +
            winnersView.context.resources.getQuantityString(2131623937, yesterdayWinners.size)
        winnersView.mYesterdayWinners.setSubtitle(yesterdaySubtitle)
        val yesterdayItems = ArrayList<ScoreboardItem>()
        for (winner in yesterdayWinners) {
            yesterdayItems.add(ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!.toLong())))
        }
        winnersView.mYesterdayWinners.setScorers(yesterdayItems)
        // Flipping is switched off here; TournamentEndAnimationListener starts these flip views
        // once the board animation ends.
        winnersView.mYesterdayWinners.flipView?.setAnimationEnabled(false)

        // Same pattern as the yesterday winners, keyed on drawingCount and the size of the drawing
        // winners list.
        val drawingSubtitle = winnersView.context.getString(2131755631, drawingCountText) + " " +
            winnersView.context.resources.getQuantityString(2131623938, yesterdayDrawingWinners.size)
        winnersView.mYesterdayDrawingWinners.setSubtitle(drawingSubtitle)
        val drawingItems = ArrayList<ScoreboardItem>()
        for (winner in yesterdayDrawingWinners) {
            drawingItems.add(ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!.toLong())))
        }
        winnersView.mYesterdayDrawingWinners.setScorers(drawingItems)
        winnersView.mYesterdayDrawingWinners.flipView?.setAnimationEnabled(false)

        val allTimeTotals = pagerAdapter.allTimeTotals
        allTimeTotals.mYourScore.setScore(allTimeScoreText)
        // Cleared first for the same reason as the top scorers list.
        allTimeTotals.mTopScoresList.itemsLayout?.removeAllViews()
        // at most five all-time top scores are listed
        val topScoresCount = if (allTimeTopScores.size > 5) 5 else allTimeTopScores.size
        // Capped like the leaderboard page, so 12 all-time scores give 5 rows.
        for (index in 0 until topScoresCount) {
            val winner = allTimeTopScores[index]
            allTimeTotals.mTopScoresList.addItem(winner.name, StringUtils.formatNumber(winner.score!!.toLong()))
        }
    }

    /**
     * Returns roundInfo's animations, when it supplies a list, followed by the BoardView itself,
     * which therefore is an Animation and always comes last.
     */
    fun getAnimationViews(): MutableList<Animation> {
        val animations: MutableList<Animation> = mutableListOf()

        val roundInfoView = findCachedViewById<RoundInfoView>(R.id.roundInfo)
        // A null result is skipped, leaving only the board in the list.
        if (roundInfoView.getAnimationViews() != null) {
            animations.addAll(roundInfoView.getAnimationViews())
        }
        animations.add(findCachedViewById<BoardView>(R.id.boardView))

        return animations
    }

    /**
     * Checks viewCache first and falls back to findViewById, storing what it finds. A null entry,
     * whether never looked up or not found, triggers a fresh search on every call. The cast to T
     * is unchecked, so a wrong type argument fails only where the result is used as T.
     */
    fun <T : View?> findCachedViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var theView = viewCache!![id]
        if (theView == null) {
            theView = findViewById(id)
            viewCache!![id] = theView
        }

        return theView as T
    }
}
