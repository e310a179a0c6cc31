package pch.apps.pchslots.mvp.model.use_cases.sweep

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.AppLoadServer

/**
 * The sweepstakes offered after a round, from the app load the real app data service reads off
 * the loopback server.
 */
@RunWith(RobolectricTestRunner::class)
class GetNextAvailableSweepUseCaseImplTest {
    private var server: AppLoadServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
    }

    /**
     * The id is the hash of the name, so sweeps with different names get different ids. Status 3
     * marks a sweepstakes as done.
     */
    private fun sweep(name: String, status: Int, gradient: String) =
            """{"id":${name.hashCode()},"name":"$name","status":$status,"pch_app_content_path_type":"Sweepstakes","actions":[
                 {"id":1,"name":"offer","status":1,"actioncontroller":"SubscreenController","actionname":"SubscreenController-FSSweeps",
                  "pch_app_background_gradient_start":"$gradient","pch_app_background_gradient_end":"#000000",
                  "pch_app_image__rectangle__2x":"$name.png","pch_app_button__button_text_color":"#FFFFFF"}]}"""

    @Test
    fun theOpenSweepstakesAreOfferedInTurnRoundByRound() {
        // The second list holds the content path names to offer; S_MISSING names no path in the
        // app load.
        server = AppLoadServer(listOf(sweep("S1", 1, "#111111"), sweep("S2", 3, "#222222"), sweep("S3", 2, "#333333"),
                sweep("S4", 4, "#444444")).joinToString(","), listOf("S1", "S2", "S3", "S4", "S_MISSING"))
        val useCase = GetNextAvailableSweepUseCaseImpl(server!!.appData)
        // S2 is done and S_MISSING has no content path: S1, S3, S4 remain, offered in turn
        val offers = (1..4).map { useCase.get(0, 7, it).blockingGet().contentPathName }
        assertEquals(listOf("S1", "S3", "S4", "S1"), offers)
        // rounds count across the day's tournaments: round 2 of the second is the day's ninth
        assertEquals("S4", useCase.get(1, 7, 2).blockingGet().contentPathName)
        // before the count of tournaments is known (-1) the day's first tournament is assumed
        assertEquals("S3", useCase.get(-1, 7, 2).blockingGet().contentPathName)

        val offer = useCase.get(0, 7, 2).blockingGet()
        assertEquals("#333333", offer.gradientStart)
        // The image URL is the host's assets folder plus the rectangle image name.
        assertEquals("http://host/assets/S3.png", offer.imageUrl)
        assertEquals(listOf("S1", "S3", "S4"),
                GetAllAvailableSweepstakesUseCaseImpl(server!!.appData).get().blockingGet().map { it.contentPathName })
    }

    @Test
    fun withEverySweepstakesDoneNoneIsOffered() {
        server = AppLoadServer(sweep("S1", 3, "#111111"), listOf("S1"))
        // With nothing open, the answer is an empty path name rather than an error.
        assertEquals("", GetNextAvailableSweepUseCaseImpl(server!!.appData).get(0, 7, 1).blockingGet().contentPathName)
    }
}
