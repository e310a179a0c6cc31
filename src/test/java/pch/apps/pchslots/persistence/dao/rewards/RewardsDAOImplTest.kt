/*
 * Checks the rewards DAO's three calls and how each maps a failed status. User details post the
 * member's Emh; a 400 with code 1152 falls back to a Bronze level, but a 500 raises
 * RxServerErrorException. Welcome tokens raise RxMissingWelcomeTokensException on a 400 with code
 * 1151. The featured reward is a plain GET that takes no credentials.
 */
package pch.apps.pchslots.persistence.dao.rewards

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.base.exception.RxServerErrorException
import pch.apps.pchslots.persistence.field
import pch.apps.pchslots.persistence.rewards.exception.RxMissingWelcomeTokensException

@RunWith(RobolectricTestRunner::class)
class RewardsDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: RewardsDAOImpl

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = RewardsDAOImpl(srv.midTier, srv.gson, srv.appPref)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun userDetailsWithTheBronzeFallback() {
        srv.reply(200, """{"all_time_token":4500,"balance":300,"level":2,"level_name":"Silver","level_details":{"name":"Silver"}}""")
        assertEquals("Silver", dao.getUserDetails(UserCredentials("gmt-1", "emh-1")).blockingGet().levelName)
        val request = srv.request()
        assertEquals("POST /api/rewards/user/details", "${request.method} ${request.path}")
        assertEquals("emh-1", request.field("Emh"))

        srv.reply(400, """{"code":1152}""")
        // The fallback gives a result rather than an error; only levelName is checked, so the
        // other fields of that result are not pinned here.
        assertEquals("Bronze", dao.getUserDetails(UserCredentials("gmt-2", "emh-2")).blockingGet().levelName)
        srv.reply(500, "server error")
        assertThrows(RxServerErrorException::class.java) { dao.getUserDetails(UserCredentials("gmt-3", "emh-3")).blockingGet() }
    }

    @Test
    fun welcomeTokensAndFeaturedReward() {
        srv.reply(200, """{"earned_alltime":100,"submitted":true,"balance":100,"welcome_token_description":"Welcome!","welcome_token":100}""")
        assertEquals(100, dao.getWelcomeTokens(UserCredentials("gmt-1", "emh-1")).blockingGet().tokensAwarded)
        assertEquals("/api/rewards/user/welcometokens", srv.request().path)
        srv.reply(400, """{"code":1151}""")
        assertThrows(RxMissingWelcomeTokensException::class.java) { dao.getWelcomeTokens(UserCredentials("gmt-1", "emh-1")).blockingGet() }
        // Takes the failed call's request so that the featured reward's request is the next one
        // read.
        srv.request()

        srv.reply(200, """{"title":"Gift card","description":"A gift","imageUrl":"http://127.0.0.1/g.png","tokens":"5000"}""")
        // tokens stays the string the server sent, not a number.
        assertEquals("5000", dao.getRewardFeatured().blockingGet().tokens)
        assertEquals("GET /api/rewards/featured", srv.request().let { "${it.method} ${it.path}" })
    }
}
