package pch.apps.pchslots.mvp.presenter

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.view.TilesSubscreenView
import server.StandInServer

/**
 * The tiles subscreen of a screen key of the stand-in server's app load: one tile per content path
 * of the screen, a tap runs the tile's path; a key with no screen is an error.
 */
@RunWith(RobolectricTestRunner::class)
class TilesSubscreenPresenterImplTest {
    private class FakeView(calls: MutableList<Call>) : TilesSubscreenView by recording(calls)

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun aScreenKeyShowsItsPathsAsTilesAndATapRunsThePath() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val presenter = rig.presenters.provideTilesSubscreenPresenter(c.getAppDataService(), c.getSessionService(), rig.pathHelper)
        val calls = newCalls()
        presenter.attachView(FakeView(calls))

        presenter.prepareData("ADS")
        await { "showPathItems" in calls.names() }
        /**
         * showPathItems comes twice: first with an empty list, then with the screen's paths.
         */
        assertEquals(listOf("hideProgress", "setContentMap", "showPathItems", "showPathItems"), calls.names())
        // the tiles of an earlier screen are cleared before this screen's are shown
        assertEquals(listOf(emptyList(), listOf("PATH_SWEEPS_1", "PATH_SWEEPS_2", "PATH_REWARDED", "PATH_GENERIC_POPUP",
                "PATH_GRAPHICAL_POPUP", "PATH_FS_SWEEP", "PATH_STORE", "PATH_APPNEXUS")),
                calls.filter { it.name == "showPathItems" }.map { it.args[0] })
        assertEquals(StandInServer.origin + "/assets/", calls.of("setContentMap")[1])

        presenter.callActionPath("PATH_REWARDED")
        await { rig.ran.isNotEmpty() }
        assertEquals(listOf("ad:rewarded_video"), rig.ran)

        /**
         * The calls are cleared so the assertions below see only what the unknown key produced.
         */
        calls.clear()
        presenter.prepareData("NO_SUCH_SCREEN")
        await { "showErrorDialogFromResource" in calls.names() }
        // the tiles of ADS are cleared
        assertEquals(listOf("hideProgress", "setContentMap", "showPathItems", "showErrorDialogFromResource"), calls.names())
        /**
         * An unknown key still clears the earlier tiles with an empty list before the error
         * dialog.
         */
        assertEquals(emptyList<String>(), calls.of("showPathItems")[0])
    }
}
