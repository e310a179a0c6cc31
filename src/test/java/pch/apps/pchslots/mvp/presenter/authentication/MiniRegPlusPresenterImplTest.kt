/*
 * Tests sign-up through MiniRegPlusPresenter in three cases: a new e-mail, an already registered
 * e-mail, and a server that asks for e-mail verification. The first two run against StandInServer.
 * The third builds its rig on an AppLoadServer whose routes and statuses are set by hand, so
 * registration gets a 403 answer carrying a verification reference. The presenter helper builds
 * the presenter from the rig's use cases and attaches a recording view. Each test waits for a
 * named view call, then checks the full order of calls and, on success, the session.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.AppLoadServer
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
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusView
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView.MiniRegPlusFormMode
import server.StandInServer

/**
 * Sign-up (MiniReg+) against the stand-in server; the e-mail verification the server may ask for
 * comes from a loopback server.
 */
@RunWith(RobolectricTestRunner::class)
class MiniRegPlusPresenterImplTest {
    private class FakeFormView(calls: MutableList<Call>) : MiniRegPlusView by recording(calls) {
        override fun getEventSource() = EventSource.UNRECOGNIZED_SCREEN
    }

    private val calls = newCalls()
    /**
     * Set only by the verification test; tearDown shuts it down when present and stops
     * StandInServer in every case.
     */
    private var server: AppLoadServer? = null

    @After
    fun tearDown() {
        StandInServer.stop()
        server?.shutdown()
    }

    /**
     * Attaches the view right away, so every view call made by submit is recorded.
     */
    private fun presenter(rig: PresenterRig): MiniRegPlusPresenter {
        val c = rig.c
        return rig.presenters.provideMiniRegPlusPresenter(rig.pathHelper, rig.miniRegPlusUseCase(),
                rig.useCases.provideVerificationPstsupTriesUseCase(c.getAppDataService(), c.getRegistrationService()),
                rig.useCases.provideRegistrationEventsUseCase(c.getLogService()))
                .also { it.attachView(FakeFormView(calls)) }
    }

    @Test
    fun aNewMemberIsRegisteredSignedInAndTakenOn() {
        val rig = PresenterRig.standIn()
        // App data is loaded before sign-up, while no member is registered.
        rig.loadApp()
        presenter(rig).submit(true, "Ann", "Lee", EMAIL, PASSWORD, EMAIL)
        await { "proceedToNextStep" in calls.names() }
        assertEquals(listOf("setProgressVisible", "setProgressVisible", "proceedToNextStep"), calls.names())
        val session = rig.c.getSessionService()
        assertEquals(true, session.isSessionActive().toBlocking().value())
        assertEquals(UserTypePermission.MINI_REG_PLUS, session.getUserTypeCached().toBlocking().value())
    }

    @Test
    fun aKnownEmailSendsTheMemberToSignIn() {
        val rig = PresenterRig.standIn()
        // Registering the address first makes it known to the server, so submit ends in
        // notifySignInRequired and no new account is made.
        rig.register(EMAIL)
        presenter(rig).submit(true, "Ann", "Lee", EMAIL, PASSWORD, EMAIL)
        // Waits for three calls, because the presenter's answer here is the third call recorded.
        await { calls.size >= 3 }
        assertEquals(listOf("setProgressVisible", "setProgressVisible", "notifySignInRequired"), calls.names())
    }

    @Test
    fun anEmailToVerifyIsConfirmedAndThenItsCheckOpens() {
        // App load answers with a path that has no actions. registration/mini answers HTTP 403
        // with code 1230 and the reference REF-7 that the verify dialog must later show.
        server = AppLoadServer("""{"id":9,"name":"PATH_NONE","status":1,"actions":[]}""").apply {
            // Answers auth/accesstoken with a bearer token that expires in 3600.
            routes["auth/accesstoken"] = """{"token_type":"bearer","access_token":"tok-1","expires_in":3600}"""
            routes["registration/mini"] = """{"code":"1230","detail":"Verify the e-mail","verifyEmailPSTSUP":"REF-7"}"""
            statuses["registration/mini"] = 403
        }
        // Built with PresenterRig() rather than standIn(), next to the AppLoadServer set up above.
        val rig = PresenterRig()
        rig.loadApp()
        val presenter = presenter(rig)
        presenter.submit(true, "Ann", "Lee", EMAIL, PASSWORD, EMAIL)
        await { "setMode" in calls.names() }
        // The first submit only switches the form to CONFIRM_EMAIL.
        assertEquals(listOf<Any?>(MiniRegPlusFormMode.CONFIRM_EMAIL), calls.of("setMode"))
        // confirming the same address opens its check with the server's reference
        presenter.submit(true, "Ann", "Lee", EMAIL, PASSWORD, EMAIL)
        await { "showVerifyEmailDialog" in calls.names() }
        assertEquals(listOf<Any?>("REF-7"), calls.of("showVerifyEmailDialog"))
        // Neither submit finishes the sign-up.
        assertTrue("proceedToNextStep" !in calls.names())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
