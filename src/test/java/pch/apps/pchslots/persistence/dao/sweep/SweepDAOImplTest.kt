/*
 * Checks the sweep DAO's game start, completion and score submission, each a POST carrying the
 * member and the game id. startSweep returns the parsed array, here holding one empty entry. On a
 * 400 it raises RxSweepStartFailedException, whose message includes the server's code.
 * submitScoreForTokens instead turns a 400 with code 2008 into a result whose status is
 * EXCEED_DAILY_LIMIT.
 */
package pch.apps.pchslots.persistence.dao.sweep

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.sweep.exception.RxSweepStartFailedException
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class SweepDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: SweepDAOImpl
    private val member = UserCredentials("gmt-1", "emh-1")

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = SweepDAOImpl(srv.midTier, srv.appPref, srv.gson)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun startEntersTheSweepOrCarriesTheServersReason() {
        srv.reply(200, "[{}]")
        // The game id goes out as the GameId field, and the request also carries the client
        // version.
        assertEquals(1, dao.startSweep(member, 77).blockingGet().size)
        val request = srv.request()
        assertEquals("POST /api/game/start", "${request.method} ${request.path}")
        assertEquals("77", request.field("GameId"))
        assertEquals("4.0.1", request.field("ClientVersion"))

        srv.reply(400, """{"code":1307,"detail":"Quantity exceeds the number of entries"}""")
        val refused = assertThrows(RxSweepStartFailedException::class.java) { dao.startSweep(member, 77).blockingGet() }
        // Only the code is checked in the message, not the detail text.
        assertTrue(refused.message!!.contains("1307"))
    }

    @Test
    fun completeAndScoreSubmit() {
        srv.reply(200, """{"gameComplete":true}""")
        assertTrue(dao.completeSweep(member, "77").blockingGet().isGameComplete)
        assertEquals("POST /api/game/complete", srv.request().let { "${it.method} ${it.path}" })

        srv.reply(200, """{"gameComplete":true,"tokenPayout":"30"}""")
        // The third argument is sent as Score, and amount is tokenPayout kept as a string.
        assertEquals("30", dao.submitScoreForTokens(member, "6002", "3").blockingGet().amount)
        assertEquals("3", srv.request().field("Score"))
        srv.reply(400, """{"code":2008}""")
        assertEquals(TokenRewardResult.Status.EXCEED_DAILY_LIMIT, dao.submitScoreForTokens(member, "6002", "3").blockingGet().status)
    }
}
