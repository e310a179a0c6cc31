/*
 * Tests saving a new password after a forgot-password request, through SetPasswordPresenter. setUp
 * registers a member, builds the presenter, attaches a recording view and requests the reset
 * e-mail. resetWith reads the access code and gmt back out of the logged e-mail with regular
 * expressions. It passes them to savePassword with the same password typed twice. Success is
 * checked three ways: the view result, an active session, and a sign-in with the new password.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.logged
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SetPasswordDialog
import server.StandInServer

/**
 * Setting a new password from the reset link (its gmt and access code, read from the stand-in
 * server's log of the e-mail it sends) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordPresenterImplTest {
    private class FakeSetPasswordView(calls: MutableList<Call>) : SetPasswordView by recording(calls)

    private val calls = newCalls()
    private lateinit var rig: PresenterRig
    private lateinit var presenter: SetPasswordPresenter

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        rig.register(EMAIL)
        val c = rig.c
        presenter = rig.presenters.provideSetPasswordPresenter(c.getSessionService(), rig.pathHelper, c.getAppDataService(),
                rig.useCases.provideSetPasswordFetchUserDetailsUseCase(c.getSessionService(), c.getRewardsService()),
                c.getLogService(), c.getCloudVariablesDao())
        presenter.attachView(FakeSetPasswordView(calls))
        // Must finish before any test, since resetWith reads the access code and gmt from the
        // e-mail this request logs.
        c.getSessionService().forgotPassword(EMAIL, "http://reset").await()
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * Both password fields get the same value, so the only rule left to fail is length. Each
     * logged pattern has one capture group, for the AC value and for the gmt value.
     */
    private fun resetWith(password: String) = presenter.savePassword(SetPasswordDialog.Types.FORGOT_PASSWORD, password, password,
            logged("Reset your password: .*AC=(\\w+)"), logged("registered .*gmt (\\w+)"))

    @Test
    fun theNewPasswordIsSavedAndSignsTheMemberIn() {
        resetWith(NEW_PASSWORD)
        await { calls.isNotEmpty() }
        assertEquals(listOf("onAddPasswordResult"), calls.names())
        // The first argument, true, reports that the password was saved.
        assertEquals(true, calls[0].args[0])
        val session = rig.c.getSessionService()
        assertEquals(true, session.isSessionActive().toBlocking().value())
        // toBlocking().value() throws if the sign-in fails, so the test fails unless the new
        // password works.
        session.authenticateUser(EMAIL, NEW_PASSWORD, 3000).toBlocking().value()
    }

    @Test
    fun aTooShortPasswordIsRefused() {
        resetWith("short")
        await { calls.isNotEmpty() }
        // Only showTooShortPasswordError is recorded, so the short password is refused with no
        // other view call.
        assertEquals(listOf("showTooShortPasswordError"), calls.names())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
        const val NEW_PASSWORD = "brand-new-77"
    }
}
