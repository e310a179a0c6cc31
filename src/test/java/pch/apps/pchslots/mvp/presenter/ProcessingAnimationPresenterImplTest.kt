package pch.apps.pchslots.mvp.presenter

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.view.ProcessingAnimationView
import server.StandInServer

/**
 * The sweeps entry animation of the stand-in server's first sweepstakes path: the animation's
 * values come from the path's action, its sweeps are entered on the server, and a second entry the
 * same day still counts as entered.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessingAnimationPresenterImplTest {
    /**
     * Every view method is delegated to the object built by recording, so each call lands in calls
     * in the order the presenter made it.
     */
    private class FakeView(calls: MutableList<Call>) : ProcessingAnimationView by recording(calls)

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theEntryAnimationPlaysTheActionsValuesAndEntersItsSweeps() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val presenter = rig.presenters.provideProcessingAnimationPresenter(rig.pathHelper,
                rig.useCases.provideSweepsEntryAnimInitUseCase(c.getAppDataService(), c.getSessionService()),
                rig.useCases.provideStartSweepsUseCase(c.getSessionService(), c.getSweepService(), c.getLogService(),
                        c.getAppDataService(), c.getUserDetailsService()))
        // the sweepstakes path starts with its entry, which opens the animation screen
        rig.pathHelper.performPathAction("PATH_SWEEPS_1", presenter, false, true)
        /**
         * The path action runs off the test thread, so the test waits until the path helper has
         * run something before asserting.
         */
        await { rig.ran.isNotEmpty() }
        assertEquals(listOf("animation:entry"), rig.ran)

        val calls = newCalls()
        presenter.attachView(FakeView(calls))
        presenter.initAnimation("entry")
        await { "playAnimation" in calls.names() }
        /**
         * These are the arguments of playAnimation as the path's action holds them, and the list
         * of sweeps is the one processSweeps is then given.
         */
        assertEquals(listOf<Any?>(0, 100, "Processing your entry", listOf(77), 1), calls.of("playAnimation"))

        presenter.processSweeps(listOf(77))
        /**
         * playAnimation is already recorded, so only a second call ends this wait.
         */
        await { calls.size > 1 }
        assertEquals(listOf("playAnimation", "startAnimation"), calls.names())
        // the server answers 1307 to the day's second entry, which counts as entered
        presenter.processSweeps(listOf(77))
        await { calls.size > 2 }
        assertEquals("startAnimation", calls.names().last())

        // an action the path does not have is no animation
        presenter.initAnimation("missing")
        /**
         * Each step above adds exactly one call, so the fourth call is the answer to "missing".
         */
        await { calls.size > 3 }
        assertEquals("showErrorDialogFromResource", calls.names().last())
    }
}
