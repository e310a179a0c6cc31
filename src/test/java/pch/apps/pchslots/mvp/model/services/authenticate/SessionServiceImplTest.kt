/*
 * Tests the session service against a loopback server whose replies are queued in the order the
 * service asks for them. The service is built over real DAOs that share the server's midTier, gson
 * and appPref, so state stored by one call is visible to the next. One case checks that the access
 * token is reused from storage until a new one is asked for or its lifetime has run out. The other
 * checks that sign-in sends the plain email only at login and the SHA-256 hex of the email to
 * every later call, and what the credential, user type, mail and segment reads return afterwards.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngineImpl
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService.CredentialsType
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAOImpl
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAOImpl
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDaoImpl
import pch.apps.pchslots.persistence.field
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

@RunWith(RobolectricTestRunner::class)
class SessionServiceImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var service: SessionServiceImpl

    @Before
    fun setUp() {
        // A fresh server and preference store for each case, so no stored token or member carries
        // over from another case.
        srv = LoopbackServer()
        service = SessionServiceImpl(
                AuthenticateDAOImpl(srv.midTier, srv.gson, srv.appPref),
                srv.appPref,
                AnalyticsManagerEngineImpl(AdvertisingIdClientHelper(RuntimeEnvironment.getApplication())),
                AppDataDAOImpl(srv.appPref, srv.midTier, srv.gson),
                CloudVariablesDaoImpl(srv.midTier, srv.gson))
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun accessTokenIsKeptWhileItLastsAndRenewedAfter() {
        // Replies are served in the order they were queued, one per request.
        srv.reply(200, """{"token_type":"bearer","access_token":"tok-1","expires_in":3600}""")
        assertEquals("tok-1", service.getAccessToken(false).toBlocking().value())
        assertEquals("POST /api/auth/accesstoken", srv.request().let { "${it.method} ${it.path}" })

        // still valid: served from storage, nothing asked
        assertEquals("tok-1", service.getAccessToken(false).toBlocking().value())
        // A count still at 1 shows the second call was answered from storage.
        assertEquals(1, srv.server.requestCount)

        // asked anew when a new one is wanted
        srv.reply(200, """{"token_type":"bearer","access_token":"tok-2","expires_in":3600}""")
        // Passing true asks the server even though tok-1 has not expired.
        assertEquals("tok-2", service.getAccessToken(true).toBlocking().value())

        // and when its life span is over
        srv.appPref.setAccessTokenTime(System.currentTimeMillis() - 3_601_000L)
        srv.reply(200, """{"token_type":"bearer","access_token":"tok-3","expires_in":3600}""")
        assertEquals("tok-3", service.getAccessToken(false).toBlocking().value())
        // Three requests in all, one for each of tok-1, tok-2 and tok-3, and the newest token
        // replaces the stored one.
        assertEquals(3, srv.server.requestCount)
        assertEquals("tok-3", srv.appPref.getAccessToken())
    }

    @Test
    fun signingInKeepsTheMemberUnderTheHashOfTheirEmail() {
        // The mixed case is kept, so the hash is taken of the email exactly as typed.
        val email = "Ann@Example.com"
        val emh = EncryptionUtils.sha256Hex(email)
        // Login, then segments, then two more calls, each reply matching the request sign-in makes
        // in that order.
        srv.reply(200, """{"AuthTicket":"ticket-1","Details":{"MemberDetailStatusResponse":{
            "MemberDetailResponse":{"FirstName":"Ann","LastName":"Lee","RegLevel":"FullReg","Gmt":"GMT-1"},
            "SubscriptionStatusResponses":[{"SubscriptionCode":"PCHCOM","IsMailable":true}]}}}""")
        srv.reply(200, """{"segments":["CUSTV"]}""")
        srv.reply(200, """{"properties":{}}""")
        srv.reply(200, """{"token":"as-token-1","expiration":"${System.currentTimeMillis() + 3_600_000L}"}""")

        assertEquals("as-token-1", service.authenticateUser(email, "secret", 100L).toBlocking().value())

        val login = srv.request()
        assertEquals("/api/auth/login", login.path)
        // Only the login carries the plain email; every request after it sends the hash instead.
        assertEquals(email, login.field("Em"))
        val segments = srv.request()
        assertEquals("/api/user/segments", segments.path)
        assertEquals(emh, segments.field("Emh"))
        // The Gmt comes from the login reply's member details.
        assertEquals("GMT-1", segments.field("Gmt"))
        assertEquals(emh, srv.request().field("Emh"))
        val asToken = srv.request()
        assertEquals("/api/auth/astoken", asToken.path)
        assertEquals(emh, asToken.field("Emh"))

        val hashed = service.getCredentials(CredentialsType.EMH).toBlocking().value()
        assertEquals(emh, hashed.email)
        // A SHA-256 digest is 32 bytes, which is 64 characters in hex.
        assertEquals(64, hashed.email.length)
        assertEquals("GMT-1", hashed.gmt)
        assertEquals(email, service.getCredentials(CredentialsType.PLAIN).toBlocking().value().email)
        // No further replies are queued, so these reads are expected to come from what sign-in
        // stored.
        assertEquals(UserTypePermission.FULL_REG_GOLD, service.getUserTypeCached().toBlocking().value())
        assertTrue(service.isSessionActive().toBlocking().value())
        assertTrue(service.getUserMailableForPCHCOM().toBlocking().value())
        // The segments are those of the second reply.
        assertEquals(listOf("CUSTV"), service.getSegments().toBlocking().value())
    }
}
