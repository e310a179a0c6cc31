/*
 * Checks that the full-screen sweep presenter, once initData runs, makes a single view call,
 * showMessage, carrying the member's first name and the asset base under StandInServer.origin.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.sweeps.FullScreenSweepView
import server.StandInServer

/**
 * The full-screen sweep of a signed-up member: greeted by first name, its images under the app
 * load's base URL.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenSweepPresenterImplTest {
    /**
     * Records each FullScreenSweepView call into the list it is given.
     */
    private class FakeView(calls: MutableList<Call>) : FullScreenSweepView by recording(calls)

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theSweepGreetsTheMemberAndFindsItsImages() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val presenter = rig.presenters.provideFullScreenSweepPresenter(rig.pathHelper, rig.c.getAppDataService(), rig.c.getSessionService())
        val calls = newCalls()
        presenter.attachView(FakeView(calls))

        /**
         * initData answers asynchronously. await waits for the first recorded call, and the next
         * assertion proves it was the only one.
         */
        presenter.initData()
        await { calls.isNotEmpty() }
        assertEquals(listOf("showMessage"), calls.names())
        /**
         * The expected base is built from StandInServer.origin plus /assets/, so the check follows
         * whatever origin the server has.
         */
        assertEquals(listOf<Any?>("Ann", StandInServer.origin + "/assets/"), calls.of("showMessage"))
    }
}
