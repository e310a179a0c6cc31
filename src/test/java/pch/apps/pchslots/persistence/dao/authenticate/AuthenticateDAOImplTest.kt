/*
 * Exercises AuthenticateDAOImpl over a LoopbackServer in three areas. The first fetches an access
 * token, stores it and sends it on later calls. The second covers login and the exception types
 * for refused logins. The third covers member details and segments. Each step queues one reply,
 * calls the DAO and reads back the recorded request, so replies and requests pair up in order. A
 * request left unread would be returned by the next request call instead of the intended one.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.authenticate.exception.EmailVerificationException
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.persistence.dao.base.exception.RxRequestFailedException
import pch.apps.pchslots.persistence.dao.user_details.exception.RxInvalidUserSegments
import pch.apps.pchslots.persistence.field
import pch.apps.pchslots.persistence.json

@RunWith(RobolectricTestRunner::class)
class AuthenticateDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: AuthenticateDAOImpl

    @Before
    fun setUp() {
        srv = LoopbackServer()
        // Preferences are passed in, so saveAccessToken and fetchUserDetails can store values the
        // test reads back.
        dao = AuthenticateDAOImpl(srv.midTier, srv.gson, srv.appPref)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun accessTokenIsRequestedKeptAndSentWithAccountCalls() {
        srv.reply(200, """{"token_type":"bearer","access_token":"tok-1","expires_in":3600}""")
        val token = dao.getAccessToken().blockingGet()
        assertEquals("tok-1", token.getToken())
        assertEquals(3600, token.getLifeSpan())
        val request = srv.request()
        assertEquals("POST /api/auth/accesstoken", "${request.method} ${request.path}")
        // The token request body is form-encoded with only grant_type=client_credentials; readUtf8
        // consumes the body, which is read just this once.
        assertEquals("grant_type=client_credentials", request.body.readUtf8())

        // No reply is queued for fetchAccessToken; the token comes back from what saveAccessToken
        // stored.
        dao.saveAccessToken(token).blockingAwait()
        assertEquals("tok-1", dao.fetchAccessToken().blockingGet().getToken())
        srv.reply(200, """{"AuthTicket":"ticket-1"}""")
        dao.login("a@b.c", "secret").blockingGet()
        // login sends the stored token as a Bearer Authorization header; for example, tok-1
        // becomes Bearer tok-1.
        assertEquals("Bearer tok-1", srv.request().getHeader("Authorization"))

        srv.reply(401, """{"error":"invalid_client"}""")
        // A 401 on the token request fails with RxRequestFailedException.
        assertThrows(RxRequestFailedException::class.java) { dao.getAccessToken().blockingGet() }
    }

    @Test
    fun loginAnswersTheSessionOrTheReasonItWasRefused() {
        srv.reply(200, """{"AuthTicket":"ticket-1","Details":{"ValidationResponses":{"IsValid":true}}}""")
        val session = dao.login("a@b.c", "secret").blockingGet()
        assertEquals("ticket-1", session.authTicket)
        assertEquals(true, session.details.validationResponses.isValid)
        val request = srv.request()
        assertEquals("POST /api/auth/login", "${request.method} ${request.path}")
        assertEquals("a@b.c", request.field("Em"))
        assertEquals("secret", request.field("Password"))

        // The two 403 replies differ only in their bodies. One with ipBlockPSTIP maps to
        // IPBlockedUserException, and one with verifyEmailPSTSUP maps to
        // EmailVerificationException, which carries the e-mail passed to login. The body therefore
        // picks the exception type, not the status alone.
        srv.reply(403, """{"ipBlockPSTIP":"PSTIP-9"}""")
        assertThrows(IPBlockedUserException::class.java) { dao.login("a@b.c", "secret").blockingGet() }
        srv.reply(403, """{"verifyEmailPSTSUP":"REF-7"}""")
        val verify = assertThrows(EmailVerificationException::class.java) { dao.login("a@b.c", "secret").blockingGet() }
        assertEquals("a@b.c", verify.email)
        // A 401 whose body holds only a code maps to RxRequestFailedException.
        srv.reply(401, """{"code":"1001"}""")
        assertThrows(RxRequestFailedException::class.java) { dao.login("a@b.c", "wrong").blockingGet() }
    }

    @Test
    fun userDetailsAndSegmentsOfTheMember() {
        srv.reply(200, """{"MemberDetailResponse":{"FirstName":"Ann","RegLevel":"FullReg","ZipCode":"11050"},
            "SubscriptionStatusResponses":[{"SubscriptionCode":"PCHCOM","IsMailable":true}]}""")
        // With null as the second argument, the request body carries no AuthTicket field, as
        // checked below.
        val details = dao.fetchUserDetails(UserCredentials("gmt-1", "emh-1"), null).blockingGet()
        assertEquals("Ann", details.memberDetailResponse.firstName)
        assertEquals("FullReg", details.memberDetailResponse.regLevel)
        // fetchUserDetails stores the ZipCode from MemberDetailResponse in preferences, where the
        // loopback server's AppPref reads it.
        assertEquals("11050", srv.appPref.getUserZipCode())
        val body = srv.request().json()
        assertEquals("emh-1", body.get("Emh").asString)
        assertNull(body.get("AuthTicket"))

        srv.reply(200, """{"segments":["CUSTV","CFVE"]}""")
        // The segments array comes back as a list in the order the server sent it, from a POST to
        // /api/user/segments.
        assertEquals(listOf("CUSTV", "CFVE"), dao.getUserSegments(UserCredentials("gmt-1", "emh-1")).blockingGet())
        assertEquals("POST /api/user/segments", srv.request().let { "${it.method} ${it.path}" })
        // A 500 on the segments call maps to RxInvalidUserSegments.
        srv.reply(500)
        assertThrows(RxInvalidUserSegments::class.java) { dao.getUserSegments(UserCredentials("gmt-1", "emh-1")).blockingGet() }
    }
}
