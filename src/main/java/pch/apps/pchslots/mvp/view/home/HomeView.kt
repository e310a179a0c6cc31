package pch.apps.pchslots.mvp.view.home

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.slot_machine.model.HomePageInfo
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner

interface HomeView : View {
    /**
     * All spin state arrives in one call: score, token entry score, tokens, daily tokens, daily
     * and all-time high, the first-time flag, the four winner lists (a list may be null), today's
     * cash prize, the default token score, the top scorer and token earner amounts, the life feed
     * and the winner count.
     */
    fun updateHomeScreen(
        tournamentId: Int?,
        disp: Int?,
        desc: Int?,
        titl: Int?,
        currency_id: Int?,
        league_id: Int?,
        over: Boolean,
        top_day: MutableList<SpinResultWinner>?,
        top_week: MutableList<SpinResultWinner>?,
        top_month: MutableList<SpinResultWinner>?,
        top_all: MutableList<SpinResultWinner>?,
        end_time: Long?,
        points: Int?,
        jackpot: Int?,
        super_cup_wins: Int?,
        life_feed: LifeFeedManager?,
        total_score: Int
    )

    fun hideActivityProgress()

    fun dismissProgress()

    /**
     * Reloads the home page data from the view's side.
     */
    fun reloadHomeData()

    /**
     * Tells the user the tournament expired; the callback runs when the pop-up is closed.
     */
    fun showTournamentExpiredPopUp(callback: (() -> Unit)?)

    /**
     * The header, round tracker and banners come with the data, so one call renders them.
     */
    fun initHomeViews(userName: String?, homePageInfo: HomePageInfo, isTournamentFinished: Boolean, shouldShowMultiMatchBanner: Boolean)

    /**
     * Starts the countdown to the end of the tournament day.
     */
    fun startTournamentTimer(time: Long)
}
