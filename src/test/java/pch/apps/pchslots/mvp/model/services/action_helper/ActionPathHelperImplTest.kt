/*
 * Tests the content-path engine: running a path's playable actions in turn, running one action by
 * name with parameters, resetting paths, and refusing unknown, missing or done paths. Each case
 * gets a fresh loopback server whose app load holds three test paths, and an engine whose
 * controller factory is given ten recorders. Each recorder writes "label:action" into ran, so the
 * order of controller runs can be checked. Outcomes that run no controller are read from the event
 * bus into events. Statuses are read back through the app data service to see what the engine
 * stored.
 */
package pch.apps.pchslots.mvp.model.services.action_helper

import android.os.Bundle
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType
import pch.apps.pchslots.mvp.model.AppLoadServer
import pch.apps.pchslots.mvp.model.AppLoadServer.Companion.awaitMain
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactoryImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

/**
 * The content-path engine over the real app data service and DAO (app load from the loopback
 * server), with the real controller factory; the controllers record what they are given.
 */
@RunWith(RobolectricTestRunner::class)
class ActionPathHelperImplTest {
    private lateinit var server: AppLoadServer
    private lateinit var helper: ActionPathHelperImpl
    private val ran = ArrayList<String>()
    private val events = ArrayList<Pair<ActionHelperEventType, String>>()
    /**
     * Answers every call with null; the recorders ignore the presenter, so no call of it needs a
     * real answer.
     */
    private val presenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Presenter::class.java)) { _, _, _ -> null } as Presenter<*>

    /**
     * Both execute overloads append to ran; the params overload adds the bundle's "P" string,
     * which reads "null" when the key is absent.
     */
    private inner class Recorder(val name: String) : ActionController {
        override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
            ran += "$name:${action._name}"
        }

        override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, params: Bundle) {
            ran += "$name:${action._name}:${params.getString("P")}"
        }
    }

    @Before
    fun setUp() {
        // PATH_A holds actions with statuses 3, 1, 4, 1. PATH_ODD names InstantwinController,
        // which no recorder stands for. PATH_DONE is itself at status 3.
        server = AppLoadServer("""
            {"id":2001,"name":"PATH_A","status":1,"actions":[
              {"id":1,"name":"seen","status":3,"actioncontroller":"PopupController","actionname":"PopupController-GenericPopup"},
              {"id":2,"name":"web","status":1,"actioncontroller":"WebController","actionname":"WebController-Rules"},
              {"id":3,"name":"again","status":4,"actioncontroller":"AdController","actionname":"AdController-Inter"},
              {"id":4,"name":"bonus","status":1,"actioncontroller":"SweepsController","actionname":"SweepsController-SweepsTokenBonus"}]},
            {"id":2002,"name":"PATH_ODD","status":1,"actions":[
              {"id":5,"name":"iw","status":1,"actioncontroller":"InstantwinController","actionname":"InstantwinController-Play"}]},
            {"id":2003,"name":"PATH_DONE","status":3,"actions":[
              {"id":6,"name":"done","status":1,"actioncontroller":"PopupController","actionname":"PopupController-GenericPopup"}]}""")
        // The labels follow the factory's parameter order, and the expected results depend on that
        // order; for example AdController runs are recorded as "ad" and PopupController runs as
        // "popup".
        val names = listOf("web", "ad", "sweeps", "subscreen", "animation", "slots", "reset", "reglevel", "popup", "store")
        val r = names.map { Recorder(it) }
        helper = ActionPathHelperImpl(server.appData,
                ActionControllerFactoryImpl(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9]))
        // Each case starts with no current path, so a path left from earlier state cannot become
        // the one the engine resumes.
        helper.clearCurrenContentPath()
        ActionHelperEventBus.getInstance().observeEvents().subscribe { events += it.type to it.details }
        // Drops whatever reached the list during subscription, so each case sees only the events
        // it causes.
        events.clear()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Fetches the app load afresh each time to read the statuses the engine stored; the !! throws
     * if the path is missing.
     */
    private fun content(name: String) = server.appLoadManager().mapContent!![name]!!

    @Test
    fun aPathRunsItsPlayableActionsInTurnThroughTheirControllersAndEnds() {
        helper.performPathAction("PATH_A", presenter, false, true)
        awaitMain { ran.size == 1 }
        // the done action (3) is passed over; the next one starts (1 -> 2) and its path with it
        assertEquals(listOf("web:web"), ran)
        assertEquals(2, content("PATH_A")._actions[1]._status)
        assertEquals(2, content("PATH_A")._status)
        assertEquals("PATH_A", helper.getCurrentContentPathName())

        // Marks the current action (web) as 3 and moves on; "seen" is already 3, so the next
        // playable action is "again".
        helper.updateStatusAndExecuteActionPath(3, presenter)
        awaitMain { ran.size == 2 }
        // a finished-but-playable action (4) is run again
        assertEquals("ad:again", ran[1])
        // Reporting 4 keeps "again" replayable and starts "bonus", giving statuses 3, 3, 4, 2.
        helper.updateStatusAndExecuteActionPath(4, presenter)
        awaitMain { ran.size == 3 }
        assertEquals("sweeps:bonus", ran[2])
        assertEquals(listOf(3, 3, 4, 2), content("PATH_A")._actions.map { it._status })

        // Once "bonus" is done, no action is left to start, so the path ends and the current
        // action is cleared.
        helper.updateStatusAndExecuteActionPath(3, presenter)
        awaitMain { events.any { it.first == ActionHelperEventType.CONTENT_PATH_DONE } }
        assertEquals(ActionHelperEventType.CONTENT_PATH_DONE to "PATH_A", events.last())
        // one action can still be played again, so the path is finished but open
        assertEquals(4, content("PATH_A")._status)
        assertEquals(null, helper.getCurrentAction())
    }

    @Test
    fun anActionIsRunByNameWithParametersAndAResetMakesThePathNew() {
        // Runs the named action directly, without starting its path, and passes the bundle through
        // to the sweeps recorder.
        helper.executeActionWithParams("bonus", "PATH_A", Bundle().apply { putString("P", "pending") }, presenter)
        awaitMain { ran.isNotEmpty() }
        assertEquals(listOf("sweeps:bonus:pending"), ran)

        // Puts every action and path back to 1, including "seen", which the app load gave as
        // already done.
        helper.performPathReset(presenter, false, false)
        awaitMain { events.any { it.first == ActionHelperEventType.CP_RESET } }
        assertEquals(listOf(1, 1, 1, 1), content("PATH_A")._actions.map { it._status })
        assertEquals(1, content("PATH_A")._status)
    }

    @Test
    fun unknownControllersMissingPathsAndDonePathsRunNothing() {
        // No controller exists for InstantwinController, so the engine reports ACTION_ERROR with
        // the path name and leaves the action unstarted at 1.
        helper.performPathAction("PATH_ODD", presenter, false, true)
        awaitMain { events.isNotEmpty() }
        assertEquals(ActionHelperEventType.ACTION_ERROR to "PATH_ODD", events.last())
        assertEquals(1, content("PATH_ODD")._actions[0]._status)

        helper.performPathAction("PATH_NONE", presenter, false, true)
        // These counts assume that each failed call publishes exactly one event.
        awaitMain { events.size == 2 }
        assertEquals(ActionHelperEventType.ACTION_ERROR to "PATH_NONE", events.last())

        // Because the path itself is at 3, it is refused as already played before any of its
        // actions is looked at.
        helper.performPathAction("PATH_DONE", presenter, false, true)
        awaitMain { events.size == 3 }
        assertEquals(ActionHelperEventType.ACTION_ALREADY_PLAYED to "PATH_DONE", events.last())
        assertTrue(ran.isEmpty())

        // unless the status check is left out
        helper.performPathAction("PATH_DONE", presenter, true, true)
        awaitMain { ran.isNotEmpty() }
        assertEquals(listOf("popup:done"), ran)
    }
}
