package pch.apps.pchslots.mvp.presenter.slot_machine

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import pch.apps.pchslots.persistence.dao.slot_machine.model.SlotMachineBundle
import server.StandInServer

/**
 * The first round of a new member's tournament on the stand-in server: the machine set up for the
 * round the content path starts, spins scored by the server, the round's end.
 */
@RunWith(RobolectricTestRunner::class)
class SlotMachinesPresenterImplTest {
    private class FakeMachineView(calls: MutableList<Call>) : SlotMachinesView by recording(calls)

    private val calls = newCalls()
    /**
     * presenter, rig and initCalls are set in setUp, before any test runs.
     */
    private lateinit var presenter: SlotMachinesPresenter
    private lateinit var rig: PresenterRig
    private lateinit var initCalls: List<Call>

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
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
        // The path action runs asynchronously, and rig.ran records each round it starts.
        await { rig.ran.isNotEmpty() }
        assertEquals(listOf("slots:round_1"), rig.ran)

        presenter.attachView(FakeMachineView(calls))
        presenter.showPayTable()
        presenter.logEvent("xhdpi", 0, false)
        // enableSpin ends the machine's set-up, so the set-up calls are all recorded once it
        // appears.
        await { "enableSpin" in calls.names() }
        // 10 is the round's spin count that theTenthSpinEndsTheRound relies on.
        assertEquals(listOf<Any?>(10, 0), calls.of("updateSpins"))
        // Set-up calls are kept aside and cleared, so each test sees only the calls it causes.
        initCalls = calls.toList()
        calls.clear()
    }

    @After
    fun tearDown() {
        // leaves the round-end bus as the machine's screen does: it takes one subscriber at a time
        presenter.unsubscribeAll()
        StandInServer.stop()
    }

    /**
     * One spin as the machine's view makes it, up to what follows it.
     */
    private fun spin(): AfterSpinType {
        // Counting earlier reel animations first makes the wait below end on this spin's
        // animation, not a previous one.
        val reels = calls.names().count { it == "animateReels" }
        presenter.getSpinCount()
        presenter.startSpin()
        presenter.refreshBalance()
        await { calls.names().count { it == "animateReels" } > reels }
        var after: AfterSpinType? = null
        // The after-spin type is read through a subscription made once the reels have animated.
        presenter.subscribeAfterSpin { after = it }
        await { after != null }
        return after!!
    }

    @Test
    fun theMachineIsDrawnFromItsDefinitionAndItsDownloadedBundle() {
        // The bundle is the first argument of the initFrames call.
        val bundle = initCalls.of("initFrames")[0] as SlotMachineBundle
        // the asset bundle was downloaded and unzipped where the frames and reels read it
        for (file in listOf(bundle.slotFrameDir, bundle.bgStatic, bundle.reelSprite, bundle.icon, bundle.promoHeader)) {
            assertTrue(file, File(file).isFile)
        }
        assertEquals(2, bundle.leftAnimFilePaths.size)
        val reels = initCalls.of("initReels")
        assertEquals(bundle.reelSprite, reels[0])
        // the machine's definition: five reels, eleven symbols, its pay table
        assertEquals(5, (reels[1] as List<*>).size)
        assertEquals(11, (reels[3] as List<*>).size)
        assertEquals(11, (reels[7] as List<*>).size)
        assertTrue((reels[2] as Map<*, *>).isNotEmpty())
        assertEquals(1, initCalls.of("initTracker")[6])
    }

    @Test
    fun aSpinStopsTheReelsWhereTheServerSaysAndScoresIt() {
        assertEquals(AfterSpinType.NORMAL, spin())

        // A normal spin makes exactly these two view calls.
        assertEquals(listOf("animateReels", "updateTrackerScores"), calls.names())
        val reels = calls.of("animateReels")
        val positions = reels[1] as List<*>
        assertTrue(reels[0] != null && positions.isNotEmpty())
        // The third animateReels argument must equal the number of stop positions.
        assertEquals(positions.size, reels[2])
        // the tournament's score is this spin's win
        assertEquals(presenter.getLastWinAmount(), calls.of("updateTrackerScores")[0])
    }

    @Test
    fun theTenthSpinEndsTheRound() {
        // Exactly ten spins: the first nine are NORMAL and the tenth is END_OF_ROUND.
        val afterSpins = (1..10).map { spin() }

        assertEquals(List(9) { AfterSpinType.NORMAL } + AfterSpinType.END_OF_ROUND, afterSpins)
        await { "onSlotMachineEvent" in calls.names() }
        assertEquals(SlotMachineEvent.Type.ROUND_END, (calls.of("onSlotMachineEvent")[0] as SlotMachineEvent).type)
        assertEquals(SlotMachinesView.TournamentStatus.ROUND_DONE, presenter.getTournamentStatus())
        // the round's action is done
        assertEquals(3, presenter.getAction()!!._status)
        // The spin count reads -1 once the round is done.
        assertEquals(-1, presenter.getSpinCount())
    }

    @Test
    fun afterARoundAnOpenSweepstakesIsOfferedThenTheRoundsAd() {
        // stopSpin alone brings up the after-round flow; no spin is needed.
        presenter.stopSpin()
        await { "showSweepstake" in calls.names() }
        assertEquals("PATH_SWEEPS_1", (calls.of("showSweepstake")[0] as Sweepstake).contentPathName)
        // "Win it" opens the offered path, marked as started from the offer
        presenter.logSweepEvent("PATH_SWEEPS_1", "Sweeps_Start")
        await { "openSweepstakes" in calls.names() }
        assertEquals(listOf<Any?>("PATH_SWEEPS_1"), calls.of("openSweepstakes"))
        val appData = rig.c.getAppDataService()
        assertEquals(StartSweepsUseCase.SweepStartType.OFFER.value, appData.popContentPathProperty(
                AppDataService.ContentPathProperties.SWEEP_EXECUTION_ORIGIN, "PATH_SWEEPS_1").toBlocking().first().value)

        // "No thanks": the ad after round 1 (which the app load moved to a path of its own) follows
        calls.clear()
        presenter.logSweepEvent("PATH_SWEEPS_1", "Sweeps_Decline")
        // The wait ends on the first recorded call, which must be showAd.
        await { calls.isNotEmpty() }
        assertEquals(listOf<Any?>("1_AdsCP"), calls.of("showAd"))

        // with every sweepstakes done, none is offered and the round's ad follows at once
        appData.getAppLoadManager(false, false).toBlocking().first().mapContent!!.values
                .filter { it._pch_app_content_path_type == "Sweepstakes" }.forEach { it._status = 3 }
        calls.clear()
        presenter.stopSpin()
        await { calls.isNotEmpty() }
        assertEquals(listOf<Any?>("1_AdsCP"), calls.of("showAd"))
    }
}
