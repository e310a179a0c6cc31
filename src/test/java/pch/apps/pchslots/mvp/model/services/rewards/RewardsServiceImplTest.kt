package pch.apps.pchslots.mvp.model.services.rewards

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.PresenterRig
import server.StandInServer

/**
 * Welcome tokens (J35) of a Silver member: the first check of the day gives Silver's 200; a check
 * once the day's hash is gone, when the server has given them already, answers none.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsServiceImplTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun welcomeTokensGivenAlreadyAnswerNone() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val credentials = c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        c.getTokenService().submitScoreForTokens(rig.loadApp(), credentials, "900", "50").blockingGet()

        assertEquals(200, c.getRewardsService().getWelcomeRewardsTokens(credentials).toBlocking().first().tokens)
        c.getAppPref().setWelcomeRewardsHash(null)
        assertEquals(-1, c.getRewardsService().getWelcomeRewardsTokens(credentials).toBlocking().first().tokens)
    }
}
