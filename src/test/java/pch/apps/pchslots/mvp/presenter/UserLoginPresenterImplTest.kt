package pch.apps.pchslots.mvp.presenter

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.PASSWORD
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.view.authentication.UserLoginView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import server.StandInServer

/**
 * Sign-in (the sign-in view's presenter) against the stand-in server, for a member registered there.
 */
@RunWith(RobolectricTestRunner::class)
class UserLoginPresenterImplTest {
    private class FakeSignInView(calls: MutableList<Call>) : UserLoginView by recording(calls)

    private val calls = newCalls()
    private lateinit var rig: PresenterRig
    private lateinit var presenter: UserLoginPresenter

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        rig.register(EMAIL)
        val c = rig.c
        presenter = rig.presenters.provideUserLoginPresenter(c.getSessionService(), c.getAppPref(), c.getAppDataService(),
                rig.pathHelper, rig.useCases.provideRefreshCloudVariablesUseCase(c.getSessionService(), c.getCloudVariablesDao()),
                c.getLogService())
        presenter.attachView(FakeSignInView(calls))
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theRightPasswordSignsTheMemberIn() {
        presenter.login(EMAIL, PASSWORD)
        await { calls.isNotEmpty() }
        assertEquals(listOf("onLoginSuccess"), calls.names())
        assertEquals(true, rig.c.getSessionService().isSessionActive().toBlocking().value())
    }

    @Test
    fun aWrongPasswordIsToldAsInvalidCredentials() {
        presenter.login(EMAIL, "wrong-password")
        await { calls.isNotEmpty() }
        assertEquals(listOf("showErrorDialogFromResource"), calls.names())
        assertEquals(listOf(ERRORS.INVALID_CREDENTIALS.code), calls.of("showErrorDialogFromResource"))
        assertEquals(false, rig.c.getSessionService().isSessionActive().toBlocking().value())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
