/*
 * Tests the upgrade of a signed-in MiniReg member to MiniReg+ in two steps. First the names are
 * submitted, which opens a password dialog; the password given next drives the upgrade on the
 * server. setUp posts a session registration to StandInServer, loads the app and signs that member
 * in before building the presenter, so every test starts from a MINI_REG member. A recording fake
 * view collects each view call. Tests wait for either the success call or the failure call, then
 * check the exact order and the cached member type.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase.EventSource
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.PASSWORD
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusUpgradeView
import server.StandInServer

/**
 * The upgrade of a signed-in MiniReg member to MiniReg+ (name, then password), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MiniRegPlusUpgradePresenterImplTest {
    private class FakeUpgradeView(calls: MutableList<Call>) : MiniRegPlusUpgradeView by recording(calls) {
        override fun getEventSource() = EventSource.UNRECOGNIZED_SCREEN
    }

    private val calls = newCalls()
    private lateinit var rig: PresenterRig
    private lateinit var presenter: MiniRegPlusUpgradePresenter

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        // Creates the member the tests sign in as, with e-mail, names and password.
        PresenterRig.post("registration/session", """{"Em":"$EMAIL","FirstName":"Ann","LastName":"Lee","Password":"$PASSWORD"}""")
        rig.loadApp()
        val c = rig.c
        // Blocks until the member is signed in, so the upgrade runs on an active session.
        c.getSessionService().authenticateUser(EMAIL, PASSWORD, 100L).toBlocking().value()
        presenter = rig.presenters.provideMiniRegPlusUpgradePresenter(rig.pathHelper, c.getSessionService(),
                rig.useCases.provideUpgradeToMiniRegPlusUseCase(c.getSessionService(), c.getRegistrationService(),
                        c.getUserRegistrationErrorHandlerService(), c.getAppDataService()),
                rig.useCases.provideRegistrationEventsUseCase(c.getLogService()))
        presenter.attachView(FakeUpgradeView(calls))
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theNameAndPasswordMakeTheMemberMiniRegPlus() {
        // init puts the member's e-mail on the view; the wrong-password test skips it, so setEmail
        // is absent from that test's list.
        presenter.init()
        await { "setEmail" in calls.names() }
        assertEquals(listOf<Any?>(EMAIL), calls.of("setEmail"))

        presenter.submitUpgradeDetails("Ann", "Lee")
        // Checked without await, because submitUpgradeDetails has already made the password dialog
        // visible when it returns.
        assertEquals(listOf<Any?>(true), calls.of("setPasswordDialogVisible"))
        presenter.openUpgradeScreen(PASSWORD)
        // Waits for success or for the error dialog, so a failed upgrade also ends the wait.
        await { "proceedWithPassword" in calls.names() || "showErrorDialogFromResource" in calls.names() }
        assertEquals(listOf("setEmail", "setPasswordDialogVisible", "setProgressVisible", "setProgressVisible",
                "setPasswordDialogVisible", "proceedWithPassword"), calls.names())
        // The right password raises the cached type to MINI_REG_PLUS.
        assertEquals(UserTypePermission.MINI_REG_PLUS, rig.c.getSessionService().getUserTypeCached().toBlocking().value())
    }

    @Test
    fun aWrongPasswordIsAskedForAgain() {
        presenter.submitUpgradeDetails("Ann", "Lee")
        presenter.openUpgradeScreen("wrong-password")
        // Waits for the password error or for success, so a wrong result also ends the wait.
        await { "showPasswordError" in calls.names() || "proceedWithPassword" in calls.names() }
        assertEquals(listOf("setPasswordDialogVisible", "setProgressVisible", "setProgressVisible", "showPasswordError"),
                calls.names())
        // After a wrong password the member stays MINI_REG.
        assertEquals(UserTypePermission.MINI_REG, rig.c.getSessionService().getUserTypeCached().toBlocking().value())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
