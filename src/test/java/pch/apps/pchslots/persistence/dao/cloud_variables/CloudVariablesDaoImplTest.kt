/*
 * Tests the cloud-variables DAO's reads and writes. fetchAllVariables posts All=1 and unwraps the
 * body's properties object into a map. setVariable posts Key, value and TimeToLive, and
 * getVariable then returns that value with no reply queued. For a key that was never set,
 * getVariable asks the server with Key and reads a flat key-value body. A failed set raises
 * RxCloudVariableException, but a failed full fetch yields an empty map.
 */
package pch.apps.pchslots.persistence.dao.cloud_variables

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
import pch.apps.pchslots.persistence.dao.cloud_variables.exception.RxCloudVariableException
import pch.apps.pchslots.persistence.field

@RunWith(RobolectricTestRunner::class)
class CloudVariablesDaoImplTest {
    private lateinit var srv: LoopbackServer
    private lateinit var dao: CloudVariablesDaoImpl
    private val member = UserCredentials("gmt-1", "emh-1")

    @Before
    fun setUp() {
        srv = LoopbackServer()
        dao = CloudVariablesDaoImpl(srv.midTier, srv.gson)
    }

    @After
    fun tearDown() = srv.shutdown()

    @Test
    fun allVariablesAreFetchedThenReadAndWrittenThroughTheCache() {
        srv.reply(200, """{"properties":{"pchSlots.firstTimeUser.Day0":"2024-01-01T10:00:00-0500"}}""")
        assertEquals("2024-01-01T10:00:00-0500", dao.fetchAllVariables(member).blockingGet()["pchSlots.firstTimeUser.Day0"])
        val request = srv.request()
        assertEquals("POST /api/user/property/get", "${request.method} ${request.path}")
        assertEquals("1", request.field("All"))

        srv.reply(200)
        dao.setVariable(member, "pchSlots.firstTimeUser.UFullReg_Date", "2024-01-02", "86400").blockingAwait()
        val set = srv.request()
        assertEquals("/api/user/property/set", set.path)
        assertEquals("pchSlots.firstTimeUser.UFullReg_Date", set.field("Key"))
        assertEquals("86400", set.field("TimeToLive"))
        // No reply is queued here, so the value comes from what setVariable stored for this member
        // and key.
        assertEquals("2024-01-02", dao.getVariable<String>(member, "pchSlots.firstTimeUser.UFullReg_Date").blockingGet())

        srv.reply(500)
        // The value may be a non-string and the time to live null; the 500 still surfaces as
        // RxCloudVariableException through blockingAwait.
        assertThrows(RxCloudVariableException::class.java) { dao.setVariable(member, "k", 1, null).blockingAwait() }
    }

    @Test
    fun oneVariableForAnotherMemberAndAFailedFetch() {
        // The DAO is new in this test, so this key has not been set and the server is asked; the
        // body here is the bare map, not wrapped in properties.
        srv.reply(200, """{"pchSlots.firstTimeUser.Day0":"2024-01-01"}""")
        assertEquals("2024-01-01", dao.getVariable<String>(UserCredentials("gmt-2", "emh-2"), "pchSlots.firstTimeUser.Day0").blockingGet())
        assertEquals("pchSlots.firstTimeUser.Day0", srv.request().field("Key"))

        srv.reply(503)
        // A 503 on the full fetch is swallowed into an empty map.
        assertTrue(dao.fetchAllVariables(member).blockingGet().isEmpty())
    }
}
