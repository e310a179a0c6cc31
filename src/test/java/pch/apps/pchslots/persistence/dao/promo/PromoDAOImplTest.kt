/*
 * Checks that both promo checks send their inputs as query parameters of /api/check-promo. It also
 * checks that the DAO keeps the server's own error codes apart from HTTP failure: an errorCode
 * inside a 200 body comes back to the caller, while a 500 raises RxCheckPromoFailedException.
 */
package pch.apps.pchslots.persistence.dao.promo

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.promo.exception.RxCheckPromoFailedException

@RunWith(RobolectricTestRunner::class)
class PromoDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: PromoDAOImpl

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = PromoDAOImpl(srv.promo, srv.gson, srv.appPref)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun checkPromoSendsKeyGmtAndDeepLink() {
        srv.reply(200, """{"errorCode":0,"launchActivities":[{"type":"feature","params":{"cid":"PATH_SWEEPS_1"}}],
            "transactions":[{"transactionType":"tokens","responseData":{"tokens":50}}]}""")
        // The arguments are promo key, business unit id, gmt and deep link. queryParameter
        // decodes, so the deep link, with its own query string, must survive encoding intact.
        val promo = dao.checkPromoWithDeepLink("PROMO1", 103, "gmt-1", "pchslots://promo?key=PROMO1").blockingGet()
        assertEquals(0, promo.errorCode)
        assertEquals(1, promo.transactions.size)
        val url = srv.request().requestUrl!!
        assertEquals("/api/check-promo", url.encodedPath())
        assertEquals("PROMO1", url.queryParameter("promo-key"))
        assertEquals("gmt-1", url.queryParameter("gmt"))
        assertEquals("pchslots://promo?key=PROMO1", url.queryParameter("deeplink"))
        assertEquals("103", url.queryParameter("businessUnitId"))
    }

    @Test
    fun guestPromoLeavesTheGmtOutAndAnErrorStatusFails() {
        srv.reply(200, """{"errorCode":100,"errorDescription":"gmt missing"}""")
        assertEquals(100, dao.checkPromo("PROMO1", 103, null).blockingGet().errorCode)
        // A null gmt leaves the parameter out altogether instead of sending it empty.
        assertNull(srv.request().requestUrl!!.queryParameter("gmt"))

        srv.reply(500)
        assertThrows(RxCheckPromoFailedException::class.java) { dao.checkPromo("PROMO1", 103, null).blockingGet() }
    }
}
