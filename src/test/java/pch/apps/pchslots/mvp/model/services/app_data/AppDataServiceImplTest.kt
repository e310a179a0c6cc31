package pch.apps.pchslots.mvp.model.services.app_data

import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.AppLoadServer

/**
 * App-load refresh (J3): the first call loads, a later one asks the server whether the app id is
 * still valid and keeps the loaded data when it is, reloads when it is not; within ten seconds of
 * a validation the data come without a request, and a forced refresh always loads.
 */
@RunWith(RobolectricTestRunner::class)
class AppDataServiceImplTest {
    private val server = AppLoadServer("""{"id":9,"name":"PATH_NONE","status":1,"actions":[]}""")

    @After
    fun tearDown() = server.shutdown()

    /**
     * The paths requested since the last call.
     */
    private fun requested(): List<String> = generateSequence { server.srv.server.takeRequest(200, TimeUnit.MILLISECONDS) }
            .map { it.path!!.substringAfter("/api/") }.toList()

    @Test
    fun aValidAppIdKeepsTheLoadedDataUntilARefreshIsForced() {
        val loaded = server.appLoadManager()
        assertTrue(loaded.isUpdatedData)
        assertEquals(listOf("game/load"), requested())

        val validated = server.appLoadManager()
        // Same instance: a valid app id keeps the loaded data rather than reloading.
        assertSame(loaded, validated)
        assertFalse(validated.isUpdatedData)
        assertEquals(listOf("game/validateappid"), requested())

        // Within ten seconds of the validation, the data come with no request at all.
        server.appLoadManager()
        assertEquals(emptyList<String>(), requested())

        assertTrue(server.appData.getAppLoadManager(true, false).toBlocking().first().isUpdatedData)
        assertEquals(listOf("game/load"), requested())
    }

    @Test
    fun anExpiredAppIdReloadsTheData() {
        server.appLoadManager()
        server.routes["game/validateappid"] = """{"isValid":false}"""
        // Drains the first load's request so that only the next ones are compared.
        requested()

        assertTrue(server.appLoadManager().isUpdatedData)
        assertEquals(listOf("game/validateappid", "game/load"), requested())
    }
}
