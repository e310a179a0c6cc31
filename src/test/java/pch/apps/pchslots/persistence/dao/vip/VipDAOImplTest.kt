/*
 * Runs VipDAOImpl against a LoopbackServer, which is built fresh for each case. Each case queues a
 * reply with srv.reply before calling the DAO, then reads back the request the DAO sent with
 * srv.request. The replies test success, reuse across members and HTTP errors.
 */
package pch.apps.pchslots.persistence.dao.vip

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.vip.exception.RXInvalidAlertShownException
import pch.apps.pchslots.persistence.dao.vip.exception.RXInvalidVipStatusException
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class VipDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: VipDAOImpl

    /**
     * A new server and DAO are built for every test, so queued replies and recorded requests do
     * not carry over from one case into the next.
     */
    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = VipDAOImpl(srv.midTier, srv.gson, srv.appPref)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun vipStatusIsFetchedForTheMember() {
        // The top-level badge and msg.badge are both 3, so the expected 3 holds whichever of the
        // two the DAO reads.
        srv.reply(200, """{"level":1,"badge":3,"alert":0,"act":0,"msg":{"id":"m1","badge":3,"progress":40,"detail":{"header":"VIP"}}}""")
        assertEquals(3, dao.getVipBadgeStatus(false, UserCredentials("vip-gmt-1", "emh-1")).blockingGet())
        val request = srv.request()
        assertEquals("POST /api/user/vip/get/status", "${request.method} ${request.path}")
        // The member's gmt value has to arrive as the Gmt field of the request.
        assertEquals("vip-gmt-1", request.field("Gmt"))

        // A 502 reply must come out of getVipConfig2 as RXInvalidVipStatusException, not as a
        // parsed status.
        srv.reply(502, "bad gateway")
        assertThrows(RXInvalidVipStatusException::class.java) { dao.getVipConfig2(false, UserCredentials("vip-gmt-2", "emh-2")).blockingGet() }
    }

    @Test
    fun anotherMembersCachedStatusIsNotUsed() {
        srv.reply(200, """{"level":2,"badge":3,"alert":0,"act":1,"msg":{"id":"m1","badge":3,"progress":40,"detail":{"header":"VIP"}}}""")
        assertEquals(3, dao.getVipBadgeStatus(false, UserCredentials("vip-gmt-3", "emh-3")).blockingGet())
        // The second member's reply says badge 1. Getting 3 back here would mean the first
        // member's result was reused.
        srv.reply(200, """{"level":0,"badge":1,"alert":0,"act":1,"msg":{"id":"m2","badge":1,"progress":10,"detail":{"header":"Player"}}}""")
        assertEquals(1, dao.getVipBadgeStatus(false, UserCredentials("vip-gmt-4", "emh-4")).blockingGet())
    }

    @Test
    fun alertShown() {
        srv.reply(200)
        dao.markAlertShown(UserCredentials("gmt-1", "emh-1")).blockingAwait()
        assertEquals("POST /api/user/vip/alertshown", srv.request().let { "${it.method} ${it.path}" })
        // A 500 on the alert-shown call must come out of blockingAwait as
        // RXInvalidAlertShownException.
        srv.reply(500)
        assertThrows(RXInvalidAlertShownException::class.java) { dao.markAlertShown(UserCredentials("gmt-1", "emh-1")).blockingAwait() }
    }
}
