/*
 * Tests the token bank balance and score submission. The balance call posts the member's Gmt; it
 * maps a 500 to RxMissingTokenBalanceException and a 401 to RxInvalidTokenBalance, so the two
 * failures differ by type. Score submission posts GameId with fixed DeviceType and Platform
 * fields, and reads tokenPayout as amount with status OK. Of the 400 codes tried, 2006 becomes an
 * EXCEED_DAILY_LIMIT result and 2100 an RxGameScoreSubmitionFailedException.
 */
package pch.apps.pchslots.persistence.dao.token

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.token.exception.RxGameScoreSubmitionFailedException
import pch.apps.pchslots.persistence.dao.token.exception.RxInvalidTokenBalance
import pch.apps.pchslots.persistence.dao.token.exception.RxMissingTokenBalanceException
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class TokenDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: TokenDAOImpl
    private val member = UserCredentials("gmt-1", "emh-1")

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = TokenDAOImpl(srv.appPref, srv.midTier, srv.gson)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun balanceOrNoBalance() {
        srv.reply(200, """{"balance":"123","earned_alltime":"456"}""")
        // balance is kept as the string the server sent.
        assertEquals("123", dao.getTokenBalance(member).blockingGet().balance)
        val request = srv.request()
        assertEquals("POST /api/tokenbank/balance", "${request.method} ${request.path}")
        // Only Gmt is checked; the member's other credential is not pinned here.
        assertEquals("gmt-1", request.field("Gmt"))

        srv.reply(500)
        assertThrows(RxMissingTokenBalanceException::class.java) { dao.getTokenBalance(member).blockingGet() }
        srv.reply(401, "expired")
        assertThrows(RxInvalidTokenBalance::class.java) { dao.getTokenBalance(member).blockingGet() }
    }

    @Test
    fun scoreSubmitPaysTokensUntilTheDailyLimit() {
        srv.reply(200, """{"gameComplete":true,"tokenPayout":"50"}""")
        val paid = dao.submitScoreForTokens(member, "900", "1").blockingGet()
        assertEquals("50", paid.amount)
        assertEquals(TokenRewardResult.Status.OK, paid.status)
        val request = srv.request()
        assertEquals("POST /api/game/scoresubmit", "${request.method} ${request.path}")
        assertEquals("900", request.field("GameId"))
        assertEquals("Mobile", request.field("DeviceType"))
        assertEquals("Android", request.field("Platform"))

        srv.reply(400, """{"code":2006,"detail":"daily limit"}""")
        // The daily limit is a normal result, not a failure, so callers read status instead of
        // catching, while 2100 below does fail the Single.
        assertEquals(TokenRewardResult.Status.EXCEED_DAILY_LIMIT, dao.submitScoreForTokens(member, "900", "1").blockingGet().status)
        srv.reply(400, """{"code":2100}""")
        assertThrows(RxGameScoreSubmitionFailedException::class.java) { dao.submitScoreForTokens(member, "900", "1").blockingGet() }
    }
}
