/*
 * Tests the registration DAO against LoopbackServer: each step queues a status and body with
 * reply, makes one blocking DAO call, then reads that call's recorded request to check its method,
 * path and fields. Sign-up and the full upgrade turn a 400 into a parsed validationError with a
 * null response rather than a failure. The email calls work differently: the first maps the status
 * to a Boolean, and the verify call fails its Single.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class RegistrationDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: RegistrationDAOImpl

    @Before
    fun setUp() {
        srv = LoopbackServer()
        // A new server and DAO for each test keep one test's queued replies and recorded requests
        // out of the next.
        dao = RegistrationDAOImpl(srv.midTier, srv.gson, srv.appPref)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun signUpGivesTheSessionOrTheValidationError() {
        srv.reply(201, """{"AuthTicket":"ticket-1","Details":{"ValidationResponses":{"IsValid":true}}}""")
        val created = dao.registerMini("a@b.c", "secret", "Ann", "Lee").blockingGet()
        assertEquals("ticket-1", created.response!!.authTicket)
        assertNull(created.validationError)
        val request = srv.request()
        assertEquals("POST /api/registration/mini", "${request.method} ${request.path}")
        assertEquals("a@b.c", request.field("Em"))
        assertEquals("Ann", request.field("FirstName"))

        srv.reply(400, """{"code":"1220","verifyEmailPSTSUP":"REF-7"}""")
        val refused = dao.registerMini("a@b.c", "secret", "Ann", "Lee").blockingGet()
        assertNull(refused.response)
        assertEquals("REF-7", refused.validationError!!.verifyEmailPSTSUP)
    }

    @Test
    fun upgradesUsePatchAndPutWithTheAuthTicket() {
        srv.reply(200, """{"AuthTicket":"ticket-2"}""")
        // The ticket passed in goes out as AuthTicket, and the response carries the new ticket.
        assertEquals("ticket-2", dao.upgradeToMiniRegPlus("ticket-1", "Ann", "Lee").blockingGet().response!!.authTicket)
        var request = srv.request()
        assertEquals("PATCH /api/registration/mini", "${request.method} ${request.path}")
        assertEquals("ticket-1", request.field("AuthTicket"))

        val form = FullRegFormData(null, "Ann", "Lee", "1 Main St", null, "Port Washington", "NY", "11050", "USA", "PCHCOM", null)
        srv.reply(400, """{"code":"1221"}""")
        assertEquals("1221", dao.upgradeToFullReg(form, "ticket-2").blockingGet().validationError!!.code)
        request = srv.request()
        assertEquals("PUT /api/registration/updatemember", "${request.method} ${request.path}")
        assertEquals("11050", request.field("ZipCode"))
        // Title goes out as an empty field rather than being left out.
        assertEquals("", request.field("Title"))
    }

    @Test
    fun emailVerification() {
        srv.reply(204, "")
        assertTrue(dao.emailInitVerify("REF-7", "http://127.0.0.1/validate").blockingGet())
        assertEquals("REF-7", srv.request().field("RefCode"))
        srv.reply(500)
        // emailInitVerify reports a 500 as false rather than as an error, just as it reports the
        // 204 above as true.
        assertFalse(dao.emailInitVerify("REF-7", "http://127.0.0.1/validate").blockingGet())
        // Takes the failed call's request so that the request() after verifyEmail reads the verify
        // call.
        srv.request()

        srv.reply(200, """{"Email":"a@b.c"}""")
        assertEquals("a@b.c", dao.verifyEmail("gmt-1", "AC-1").blockingGet().email)
        val request = srv.request()
        assertEquals("POST /api/email/verify", "${request.method} ${request.path}")
        assertEquals("AC-1", request.field("AccessCode"))
        srv.reply(410)
        // A 410 fails the Single. The test only requires a RuntimeException, which still holds if
        // blockingGet wraps a checked exception.
        assertThrows(RuntimeException::class.java) { dao.verifyEmail("gmt-1", "AC-1").blockingGet() }
    }
}
