/*
 * Builds the home presenter over a newly signed-up member's services, loads the page once, and
 * checks both the order of the view calls and the arguments they carry. The presenter is driven
 * only through loadHomePage and reports back only through the recording view. Its last call,
 * hideActivityProgress, is the point the test waits for.
 */
package pch.apps.pchslots.mvp.presenter.home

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
import pch.apps.pchslots.mvp.view.home.HomeView
import pch.apps.pchslots.persistence.dao.slot_machine.model.HomePageInfo
import server.StandInServer

/**
 * The tournament dashboard of a member who just signed up, from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HomePresenterImplTest {
    private class FakeHomeView(calls: MutableList<Call>) : HomeView by recording(calls)

    /**
     * Held as a field so the fake view and the assertions share one list, which is empty again for
     * each test instance.
     */
    private val calls = newCalls()

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theDashboardShowsTheMembersFirstTournament() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val presenter = rig.presenters.provideHomePresenter(rig.pathHelper, c.getAppDataService(), c.getSessionService(),
                c.getTournamentService(), c.getMyTrueTime(),
                rig.useCases.provideCheckForPendingEndGameUseCase(c.getSessionService(), c.getTournamentService()), c.getLogService())
        presenter.attachView(FakeHomeView(calls))

        /**
         * With these four arguments the presenter makes exactly the four view calls asserted
         * below, in that order.
         */
        presenter.loadHomePage(0, false, true, false)
        /**
         * Waits on hideActivityProgress because it closes the sequence; waiting on an earlier call
         * could assert before updateHomeScreen or startTournamentTimer were recorded.
         */
        await { "hideActivityProgress" in calls.names() }

        assertEquals(listOf("initHomeViews", "updateHomeScreen", "startTournamentTimer", "hideActivityProgress"), calls.names())
        val init = calls.of("initHomeViews")
        /**
         * initHomeViews receives the member's first name first, then the HomePageInfo, then the
         * finished flag checked below.
         */
        assertEquals("Ann", init[0])
        val info = init[1] as HomePageInfo
        assertEquals("PATH_SLOTS_TOURNAMENT", info.actionPathName)
        /**
         * Zero for a member who has not spun yet, which matches the round-1 state noted below; the
         * dashboard also carries seven round icon URLs.
         */
        assertEquals(0, info.firstUnCompleteRound)
        assertEquals(7, info.roundIconUrls.size)
        // round 1, no spin yet: the tournament is not finished (the play button says "Play tournament")
        assertEquals(false, init[2])
        /**
         * Only the first four arguments of updateHomeScreen are compared; subList leaves any later
         * ones unchecked.
         */
        val scores = calls.of("updateHomeScreen")
        // tournament score, the app load's top token entry score, tokens, daily tokens
        assertEquals(listOf<Any?>(0, 250, 0, 0), scores.subList(0, 4))
    }
}
