package pch.apps.pchslots.mvp.presenter

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.logged
import pch.apps.pchslots.mvp.view.authentication.ForgotPasswordView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import server.StandInServer

/**
 * Forgot password: the reset e-mail asked of the stand-in server for a registered and an unknown address.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordPresenterImplTest {
    /**
     * Every view method lands in the shared calls list through the recording proxy.
     */
    private class FakeForgotView(calls: MutableList<Call>) : ForgotPasswordView by recording(calls)

    private val calls = newCalls()
    private lateinit var presenter: ForgotPasswordPresenter

    @Before
    fun setUp() {
        val rig = PresenterRig.standIn()
        // Registered but not signed in, so the address exists on the server for the first test.
        rig.register(EMAIL)
        presenter = rig.presenters.provideForgotPasswordPresenter(rig.c.getAppDataService(), rig.c.getSessionService(), rig.pathHelper)
        // The view is attached before any request, so no result can arrive unrecorded.
        presenter.attachView(FakeForgotView(calls))
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun aRegisteredEmailIsSentTheResetLink() {
        presenter.requestPasswordReset(EMAIL)
        // Runs the main looper until the presenter has made its first view call, or 20 seconds
        // pass.
        await { calls.isNotEmpty() }
        assertEquals(listOf("showValidateEmailDialog"), calls.names())
        assertEquals(listOf<Any?>(EMAIL), calls.of("showValidateEmailDialog"))
        // The link is the part of the last logged reset e-mail before "?GMT=".
        assertEquals("pch.apps.pchslots://app/resetpassword", logged("Reset your password: (\\S+)\\?GMT="))
    }

    @Test
    fun anUnknownEmailIsToldTheRecoveryFailed() {
        presenter.requestPasswordReset("nobody@example.com")
        await { calls.isNotEmpty() }
        // An address the server does not know gives the error dialog with the password-recovery
        // error code.
        assertEquals(listOf<Any?>(ERRORS.RECOVER_PASSWORD_ERROR.code), calls.of("showErrorDialogFromResource"))
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
