/*
 * Loads the sweepstakes wall twice: once from StandInServer's app load, and once from an
 * AppLoadServer whose only content path is a Sweepstakes path with status 3. Each time the
 * presenter first shows the empty state and hides loading. It then either lists the open
 * sweepstakes or hides the empty state. The calls list and the optional server are fields, so
 * tearDown can stop whichever servers a test started.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.AppLoadServer
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.sweeps.SweepstakesWallView
import server.StandInServer

/**
 * The sweepstakes wall from the stand-in server's app load, and from one whose sweepstakes are all
 * done (a loopback server).
 */
@RunWith(RobolectricTestRunner::class)
class SweepstakesWallPresenterImplTest {
    private class FakeWallView(calls: MutableList<Call>) : SweepstakesWallView by recording(calls)

    private val calls = newCalls()
    /**
     * Stays null unless a test starts its own AppLoadServer; the safe call in tearDown shuts it
     * down only then.
     */
    private var server: AppLoadServer? = null

    @After
    fun tearDown() {
        StandInServer.stop()
        server?.shutdown()
    }

    /**
     * Builds the presenter from the rig's use cases, attaches the recording view and loads with
     * null. It waits for three calls because both cases asserted below produce exactly three.
     */
    private fun loadWall(rig: PresenterRig) {
        val c = rig.c
        val presenter = rig.presenters.provideSweepstakesWallPresenter(rig.pathHelper,
                rig.useCases.provideGetAllAvailableSweepstakesUseCase(c.getAppDataService()),
                rig.useCases.provideSweepWallStartSweepEventUseCase(c.getSessionService(), c.getAppDataService(), c.getLogService()))
        presenter.attachView(FakeWallView(calls))
        presenter.loadSweepstakes(null)
        await { calls.size >= 3 }
    }

    @Test
    fun theOpenSweepstakesAreListed() {
        loadWall(PresenterRig.standIn())
        assertEquals(listOf("showEmptyState", "hideLoading", "showSweepstakes"), calls.names())
        @Suppress("UNCHECKED_CAST")
        val sweepstakes = calls.of("showSweepstakes")[0] as List<Sweepstake>
        assertEquals(listOf("PATH_SWEEPS_1", "PATH_SWEEPS_2", "PATH_SWEEPS_MEMBERS"), sweepstakes.map { it.contentPathName })
    }

    @Test
    fun withEverySweepstakesDoneTheWallSaysSo() {
        // A single content path, S1, of type Sweepstakes with status 3, the value the slot machine
        // test sets on every Sweepstakes path to mark it done.
        server = AppLoadServer("""{"id":7,"name":"S1","status":3,"pch_app_content_path_type":"Sweepstakes","actions":[]}""",
                listOf("S1"))
        // A plain PresenterRig() is used here, together with the AppLoadServer started above,
        // instead of standIn().
        loadWall(PresenterRig())
        assertEquals(listOf("showEmptyState", "hideLoading", "hideEmptyState"), calls.names())
    }
}
