/*
 * Signs a member up through PresenterRig against StandInServer, then runs the sign-out use case
 * built from the rig's services and blocks until it completes. Afterwards the same session service
 * must report no active session and a cached user type of GUEST.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.PresenterRig
import server.StandInServer

/**
 * Sign-out of a signed-up member against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutUseCaseImplTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theSessionEndsAndTheMemberIsAGuestAgain() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val session = c.getSessionService()
        rig.useCases.provideSignOutUseCase(session, c.getAppDataService(), c.getLogService(), c.getCloudVariablesDao())
                .logOut(true).blockingAwait()
        assertEquals(false, session.isSessionActive().toBlocking().value())
        assertEquals(UserTypePermission.GUEST, session.getUserTypeCached().toBlocking().value())
    }
}
