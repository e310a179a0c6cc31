package pch.apps.pchslots.mvp.presenter.slot_machine

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import server.StandInServer

/**
 * The first round of a new member's tournament on the stand-in server: the machine set up for the
 * round the content path starts, spins scored by the server, the round's end.
 */
@RunWith(RobolectricTestRunner::class)
class SlotMachinesPresenterImplTest {
    private class FakeMachineView(calls: MutableList<Call>) : SlotMachinesView by recording(calls)

    private val calls = newCalls()
    private lateinit var presenter: SlotMachinesPresenter

    @Before
    fun setUp() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val session = c.getSessionService()
        val tournaments = c.getTournamentService()
        val useCases = rig.useCases
        presenter = rig.presenters.provideSlotMachinesPresenter(rig.pathHelper, c.getAppPref(), tournaments, session,
                c.getAppDataService(), c.getMyTrueTime(), c.getLogService(),
                useCases.provideInitMachineUseCase(session, c.getAppDataService(), tournaments, c.getSlotMachinesService()),
                useCases.provideSpinMachineUseCase(session, tournaments),
                useCases.provideGetAfterSpinActionUseCase(c.getLogService(), tournaments, session),
                useCases.provideGetNextAvailableSweepUseCase(c.getAppDataService()),
                useCases.provideCheckForPendingEndGameUseCase(session, tournaments),
                useCases.provideSweepOfferEventsUseCase(session, c.getAppDataService(), c.getLogService()),
                useCases.provideTournamentCompleteUseCase(session, c.getLogService(), c.getUserDetailsService()))
        // Play: the tournament's path starts its first round, which opens the machine
        rig.pathHelper.performPathAction("PATH_SLOTS_TOURNAMENT", presenter, false, true)
        await { rig.ran.isNotEmpty() }
        assertEquals(listOf("slots:round_1"), rig.ran)

        presenter.attachView(FakeMachineView(calls))
        presenter.showPayTable()
        presenter.logEvent("xhdpi", 0, false)
        await { "enableSpin" in calls.names() }
        assertEquals(listOf<Any?>(10, 0), calls.of("updateSpins"))
        calls.clear()
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * One spin as the machine's view makes it, up to what follows it.
     */
    private fun spin(): AfterSpinType {
        val reels = calls.names().count { it == "animateReels" }
        presenter.getSpinCount()
        presenter.startSpin()
        presenter.refreshBalance()
        await { calls.names().count { it == "animateReels" } > reels }
        var after: AfterSpinType? = null
        presenter.subscribeAfterSpin { after = it }
        await { after != null }
        return after!!
    }

    @Test
    fun aSpinStopsTheReelsWhereTheServerSaysAndScoresIt() {
        assertEquals(AfterSpinType.NORMAL, spin())

        assertEquals(listOf("animateReels", "updateTrackerScores"), calls.names())
        val reels = calls.of("animateReels")
        val positions = reels[1] as List<*>
        assertTrue(reels[0] != null && positions.isNotEmpty())
        assertEquals(positions.size, reels[2])
        // the tournament's score is this spin's win
        assertEquals(presenter.getLastWinAmount(), calls.of("updateTrackerScores")[0])
    }

    @Test
    fun theTenthSpinEndsTheRound() {
        val afterSpins = (1..10).map { spin() }

        assertEquals(List(9) { AfterSpinType.NORMAL } + AfterSpinType.END_OF_ROUND, afterSpins)
        await { "onSlotMachineEvent" in calls.names() }
        assertEquals(SlotMachineEvent.Type.ROUND_END, (calls.of("onSlotMachineEvent")[0] as SlotMachineEvent).type)
        assertEquals(SlotMachinesView.TournamentStatus.ROUND_DONE, presenter.getTournamentStatus())
        // the round's action is done
        assertEquals(3, presenter.getAction()!!._status)
        assertEquals(-1, presenter.getSpinCount())
    }
}
