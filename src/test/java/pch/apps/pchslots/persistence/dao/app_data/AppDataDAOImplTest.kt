/*
 * Exercises AppDataDAOImpl over a LoopbackServer. Each step queues a reply, makes one DAO call,
 * and then checks both the parsed result and the recorded request's method, path and JSON fields.
 * Error replies are queued after the successful ones to show how each call fails.
 */
package pch.apps.pchslots.persistence.dao.app_data

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWithAppLoadRequest
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class AppDataDAOImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: AppDataDAOImpl

    @Before
    fun setUp() {
        srv = LoopbackServer()
        // The DAO gets the loopback server's preferences, mid-tier service and Gson, so its
        // requests reach only that server.
        dao = AppDataDAOImpl(srv.appPref, srv.midTier, srv.gson)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun validateAppIdPostsTheIdAndFailsOnAnErrorStatus() {
        srv.reply(200, """{"isValid":true}""")
        // validateAppId posts the id in the AppId field and returns the isValid flag as the server
        // sent it, true here and false below.
        assertTrue(dao.validateAppId("APP-2024010112").blockingGet().isValid)
        val request = srv.request()
        assertEquals("POST /api/game/validateappid", "${request.method} ${request.path}")
        assertEquals("APP-2024010112", request.field("AppId"))

        srv.reply(200, """{"isValid":false}""")
        assertFalse(dao.validateAppId("APP-2024010112").blockingGet().isValid)
        // A 503 with the default empty-object body fails the call, and blockingGet rethrows the
        // failure; asserting on Exception accepts any exception type.
        srv.reply(503)
        assertThrows(Exception::class.java) { dao.validateAppId("APP-2024010112").blockingGet() }
    }

    @Test
    fun appLoadSendsCredentialsAndClientAndParsesTheAnswer() {
        srv.reply(200, """{"millisecondsToMidnight":3600000,"gameData":{"appData":{"appId":"APP-2024010112"}}}""")
        // The first credential argument is sent as Gmt and the second as Emh, and the request also
        // carries Platform and ClientVersion, as asserted below.
        val result = dao.loadAppData(UserCredentials("gmt-1", "emh-1")).blockingGet()
        assertEquals("APP-2024010112", result.get_gameData().get_appData().get_appId())
        val request = srv.request()
        assertEquals("POST /api/game/load", "${request.method} ${request.path}")
        assertEquals("emh-1", request.field("Emh"))
        assertEquals("gmt-1", request.field("Gmt"))
        assertEquals("Android", request.field("Platform"))
        assertEquals("4.0.1", request.field("ClientVersion"))

        // A 500 with a text body surfaces as RxErrorWithAppLoadRequest, whose message contains
        // that body text.
        srv.reply(500, "down for maintenance")
        val error = assertThrows(RxErrorWithAppLoadRequest::class.java) {
            dao.loadAppData(UserCredentials("gmt-1", "emh-1")).blockingGet()
        }
        assertTrue(error.message!!.contains("maintenance"))
    }
}
