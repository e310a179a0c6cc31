/*
 * Checks what follows a spin, deciding from the tournament-play answer that the loopback server
 * gives through the real tournament DAO and service. Each case rewrites that answer with a round
 * and spins left, spins, then passes the result to the after-spin use case with fixed multipliers.
 * The spin and after-spin use cases share one session and one tournament service. That sharing is
 * what lets the test read back the end-of-game event the after-spin step stored.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.AppLoadServer
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngineImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService.CredentialsType
import pch.apps.pchslots.mvp.model.services.log.LogServiceImpl
import pch.apps.pchslots.mvp.model.services.tournament.TournamentServiceImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinData
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinResult
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.tournament.TournamentDAOImpl
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

/**
 * What follows a spin, decided on the spin's answer from the loopback server read by the real
 * tournament service and DAO: the round ends with no spins left, the tournament with the seventh
 * round's; tokens are shown divided by the multipliers.
 */
@RunWith(RobolectricTestRunner::class)
class GetAfterSpinActionUseCaseImplTest {
    /**
     * Rebuilt in setUp for each test, so routes and cached end-game info do not carry over between
     * tests.
     */
    private lateinit var server: AppLoadServer
    private lateinit var spin: SpinMachineUseCaseImpl
    private lateinit var tournamentService: TournamentServiceImpl
    private lateinit var afterSpin: GetAfterSpinActionUseCaseImpl

    @Before
    fun setUp() {
        server = AppLoadServer("")
        val srv = server.srv
        // An access token stamped with the current time and a lifespan of 3600 is stored before
        // any service is built on these preferences.
        srv.appPref.setAccessToken("tok-1")
        srv.appPref.setAccessTokenTime(System.currentTimeMillis())
        srv.appPref.setAccessTokenLifaSpan(3600)
        srv.appPref.setPlainGmt("GMT-1")
        // The DAO sends its requests through the server's midTier and reads them with its Gson, so
        // the routes set below answer it.
        tournamentService = TournamentServiceImpl(TournamentDAOImpl(srv.midTier, srv.appPref, srv.gson), srv.appPref,
                LifeFeedManager(), AppLoadManager())
        // The after-spin use case below gets this same tournament service, which is where the
        // end-of-game info is cached and later read.
        spin = SpinMachineUseCaseImpl(server.session, tournamentService)
        val engine = AnalyticsManagerEngineImpl(AdvertisingIdClientHelper(RuntimeEnvironment.getApplication()))
        afterSpin = GetAfterSpinActionUseCaseImpl(
                LogServiceImpl(engine, srv.appPref, AdvertisingIdClientHelper(RuntimeEnvironment.getApplication()), Gson()),
                tournamentService, server.session)
        // These leaderboard and winners routes are set once for all calls to decide; only the
        // all-time names are checked.
        server.routes["tournament/leaderboard/daily"] = """{"Leaders":[{"Name":"Ann L.","Score":900}]}"""
        server.routes["tournament/leaderboard/alltime"] = """{"TopScorers":[{"Name":"Bo K.","Score":9000}]}"""
        server.routes["tournament/winners/yesterday"] = """{"Winners":{"scorers":[],"tokenEarnersDrawing":[]}}"""
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The spin number in the answer is 10 minus the spins left: 4 left gives spin 6, 0 left gives
     * spin 10. The payout of 400, round score of 1200 and tournament tokens of 250 are the values
     * the assertions trace.
     */
    private fun spinAnswer(round: Int, spinsLeft: Int) {
        server.routes["tournament/play"] = """{"TokenPayout":400,"Status":{"SpinsRemaining":$spinsLeft,"Spin":${10 - spinsLeft}},
            "Round":{"RoundNumber":$round,"Score":1200},"Tournament":{"TournamentId":1001,"Tokens":250,"Score":5000,"DailyTokens":300},
            "DailyHighScore":7000,"AllTimeHighScore":9000,
            "Result":{"reelResults":[{"reelPosition":0,"symbolPosition":3}],"payoutResult":{"scoreCredited":100}}}"""
    }

    /**
     * Each call replaces the play route before spinning, so one test can step through several
     * rounds. The AfterSpinData passed on carries a tournament multiplier of 2 and a round
     * multiplier of 4.
     */
    private fun decide(round: Int, spinsLeft: Int): AfterSpinResult {
        spinAnswer(round, spinsLeft)
        val result = spin.spin(Action(), 1001, 0, round, 10 - spinsLeft, 5)
                .blockingFirst()
        return afterSpin.getAfterSpinAction(result,
                AfterSpinData(spinsLeft, tournamentTokenMultiplier = 2, roundTokenMultiplier = 4, numOfWinners = 5,
                        completedToday = 0, round = round, topTokenEntryTokenScore = 1000),
                "slots", "PATH_SLOTS_TOURNAMENT", true, emptyList(), null).blockingGet()
    }

    @Test
    fun spinsLeftGoOnTheLastSpinEndsTheRoundAndTheSeventhTheTournament() {
        // Round 3 with 4 spins left gives a normal result and no event.
        val going = decide(3, 4)
        assertEquals(AfterSpinType.NORMAL, going.afterSpinType)
        assertNull(going.slotsMachineEvent)

        // The same round with no spins left ends it: tokens are the answer's payout of 400,
        // adjusted 400 / 4 = 100.
        val roundEnd = decide(3, 0)
        assertEquals(AfterSpinType.END_OF_ROUND, roundEnd.afterSpinType)
        val round = roundEnd.slotsMachineEvent!!.roundEndEvent
        assertEquals(SlotMachineEvent.Type.ROUND_END, roundEnd.slotsMachineEvent!!.type)
        assertEquals(400, round.tokens)
        // the round's tokens are shown divided by the round multiplier
        assertEquals(100, round.adjustedTokens)
        assertEquals(1200, round.roundScore)

        // Round 7 with no spins left ends the tournament instead of only the round.
        val tournamentEnd = decide(7, 0)
        assertEquals(AfterSpinType.END_OF_TOURNAMENT, tournamentEnd.afterSpinType)
        val tournament = tournamentEnd.slotsMachineEvent!!.tournamentEndEvent
        // tournament tokens 250 shown as 250 / 2 = 125; total 400 + 125 - 250 = 275, shown as 275 / 4
        assertEquals(125, tournament.adjustedTournamentTokens)
        assertEquals(275, tournament.totalTokens)
        // 275 / 4 is 68.75, and the shown value drops the fraction to 68.
        assertEquals(68, tournament.adjustedTotalTokens)
        assertEquals(listOf("Bo K."), tournament.allTimeLeaderBoard.map { it.name })

        // an end of round or tournament is kept for the member, to be shown again
        val credentials = server.session.getCredentials(CredentialsType.EMH).toBlocking().value()
        // The round end and then the tournament end were decided in turn; the cached event read
        // back is the tournament end's.
        assertEquals(SlotMachineEvent.Type.TOURNAMENT_END,
                tournamentService.getCachedEndGameInfo(credentials).blockingGet().slotMachineEvent!!.type)
    }
}
