/*
 * Tests the tournament DAO. A spin posts the tournament id, the count completed today, the round,
 * the spin and the member's Emh, then parses the nested status, round, reel and payline results.
 * Stats, the daily leaderboard and claim-code eligibility follow the same reply-then-request
 * pattern. A 400 on a spin raises RxTournamentRequestFailure carrying the server's code, and a 404
 * on the leaderboard raises RxDailyLeaderBoardMissingException. The end-game result is saved and
 * read back per member with no reply queued.
 */
package pch.apps.pchslots.persistence.dao.tournament

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.tournament.exception.RxDailyLeaderBoardMissingException
import pch.apps.pchslots.persistence.dao.tournament.exception.RxTournamentRequestFailure
import pch.apps.pchslots.persistence.dao.tournament.model.EndGameResult
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class TournamentDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: TournamentDAOImpl
    private val member = UserCredentials("gmt-1", "emh-1")

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = TournamentDAOImpl(srv.midTier, srv.appPref, srv.gson)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun spinSendsTheTournamentStateAndReadsTheServersOutcome() {
        srv.reply(200, """{"TokenPayout":40,"Status":{"SpinsRemaining":4,"Spin":6},
            "Round":{"RoundNumber":2,"Score":120},"Tournament":{"TournamentId":1001,"Tokens":40,"Score":300,"DailyTokens":80},
            "DailyHighScore":500,"AllTimeHighScore":900,"cf_entry_submitted":true,
            "Result":{"reelResults":[{"reelPosition":0,"symbolPosition":7},{"reelPosition":1,"symbolPosition":3}],
            "payLineResults":[{"payLineId":2,"payoutTotal":50}],"payoutResult":{"scoreCredited":50,"totalScore":300}}}""")
        // As the field checks below show, the arguments map to tournament id 1001, 0 completed
        // today, round 2 and spin 6.
        val spin = dao.playTournament(member, 1001, 0, 2, 6, 1).blockingGet()
        // Symbol positions come back in the order of the body's reelResults array, 7 then 3.
        assertEquals(listOf(7, 3), spin.result!!.reelResults!!.map { it.symbolPosition })
        assertEquals(4, spin.status!!.spinsRemaining)
        assertEquals(true, spin.hasCashFrenzyEntry())
        val request = srv.request()
        assertEquals("POST /api/tournament/play", "${request.method} ${request.path}")
        assertEquals("1001", request.field("TournamentId"))
        assertEquals("0", request.field("TournamentsCompletedToday"))
        assertEquals("2", request.field("Round"))
        assertEquals("6", request.field("Spin"))
        assertEquals("emh-1", request.field("Emh"))

        srv.reply(400, """{"code":1753,"detail":"Tournament expired"}""")
        val expired = assertThrows(RxTournamentRequestFailure::class.java) { dao.playTournament(member, 1001, 0, 2, 7, 1).blockingGet() }
        // errorCode is the numeric code from the body, so a caller can branch on it without
        // parsing the detail text.
        assertEquals(1753, expired.errorCode)
    }

    @Test
    fun statsBoardsAndEligibility() {
        srv.reply(200, """{"Status":{"SpinsRemaining":10,"Spin":0},"Tournament":{"CompletedToday":1,"PlayLimit":3},"Round":{"RoundNumber":1}}""")
        val stats = dao.getUserStats(member, 1001, 1).blockingGet()
        assertEquals(1, stats.tournament!!.completedToday)
        assertEquals("1001", srv.request().field("TournamentId"))

        srv.reply(200, """{"Leaders":[{"Name":"Ann L.","Score":900}]}""")
        assertEquals("Ann L.", dao.getDailyLeaderboard(1001, 5).blockingGet().leaders[0].name)
        // The leaderboard's arguments travel in the query string, tournament id then limit, and
        // path includes that query.
        assertEquals("/api/tournament/leaderboard/daily?tournamentId=1001&limit=5", srv.request().path)
        srv.reply(404)
        assertThrows(RxDailyLeaderBoardMissingException::class.java) { dao.getDailyLeaderboard(1001, 5).blockingGet() }
        // Takes the 404's request so that the eligibility check's request is the next one read.
        srv.request()

        srv.reply(200, """{"eligible":true}""")
        assertTrue(dao.checkEligibility(member, "CLAIM-1").blockingGet())
        assertEquals("CLAIM-1", srv.request().field("ClaimCode"))
    }

    @Test
    fun endGameResultIsKeptForItsMemberOnly() {
        dao.saveEndGameResult(member, EndGameResult(actionName = "slots", roundNumber = 3)).blockingAwait()
        assertEquals(3, dao.getEndGameResult(member).blockingGet().roundNumber)
        // Another member gets an empty result whose roundNumber is null, rather than an error or
        // the first member's result.
        assertNull(dao.getEndGameResult(UserCredentials("gmt-2", "emh-2")).blockingGet().roundNumber)
    }
}
