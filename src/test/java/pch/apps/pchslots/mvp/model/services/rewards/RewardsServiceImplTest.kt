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
 * Welcome tokens (J35): none for a Bronze member; a Silver member (2,500 tokens earned with the
 * stand-in's rewarded-video game) gets their level's welcome tokens in the level's colour, once a
 * day.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsServiceImplTest {
    @After
    fun tearDown() = StandInServer.stop()

    private fun WelcomeTokensResult.values() = listOf<Any>(tokens, color, levelUp)

    @Test
    fun welcomeTokensGoToMembersAboveBronzeOnceADay() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val rewards = c.getRewardsService()
        val credentials = c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        val none = listOf<Any>(-1, "", false)
        assertEquals(none, rewards.getWelcomeRewardsTokens(credentials).toBlocking().first().values())

        c.getTokenService().submitScoreForTokens(rig.loadApp(), credentials, "900", "50").blockingGet()
        assertEquals(listOf<Any>(200, "#C0C0C0", false), rewards.getWelcomeRewardsTokens(credentials).toBlocking().first().values())
        assertEquals(none, rewards.getWelcomeRewardsTokens(credentials).toBlocking().first().values())
    }
}
