/*
 * Follows a new member from Bronze to Silver across two presenters that share one rewards URL use
 * case. The level presenter first binds Bronze content and opens the levels page. The test then
 * submits a score of 50 for the app loaded by rig.loadApp(), and a second onInit makes the level
 * presenter dismiss its drop-down. A level-up presenter is then built; it binds Silver content and
 * opens the wheel page in a URL dialog. Each presenter records into its own calls list, so the two
 * views' calls stay apart.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.drop_down.UserLevelDropDownView
import pch.apps.pchslots.mvp.view.drop_down.UserLevelUpDropDownView
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * The user level drop-down (J33) of a new member, then their level-up to Silver once they earned
 * 2,500 tokens (50 points of the stand-in's rewarded-video game): the level drop-down gives way to
 * the level-up one, which opens the rewards wheel.
 */
@RunWith(RobolectricTestRunner::class)
class UserLevelDropDownPresenterImplTest {
    private class FakeLevelView(calls: MutableList<Call>) : UserLevelDropDownView by recording(calls)
    private class FakeLevelUpView(calls: MutableList<Call>) : UserLevelUpDropDownView by recording(calls)

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun aNewMemberIsBronzeAndLevelsUpToSilverWithAWheelSpin() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        /**
         * Shared by both presenters; each of them opens pages on the server origin.
         */
        val urls = rig.useCases.provideFetchRewardsUrlUseCase(c.getAppDataService(), c.getRewardsService())
        val levelCalls = newCalls()
        val level = rig.presenters.provideUserLevelDropDownPresenter(rig.pathHelper,
                rig.useCases.provideFetchLevelUseCase(c.getSessionService(), c.getRewardsService()), urls)
        level.attachView(FakeLevelView(levelCalls))

        level.onInit()
        await { "bindContent" in levelCalls.names() }
        val bronze = levelCalls.of("bindContent")[0] as UserLevelDropDownView.Content
        /**
         * Bronze spans 0 to 2500 tokens; the score submitted below is meant to move the member
         * past it.
         */
        assertEquals(listOf("Bronze", "#CD7F32", 0L, 2500L), listOf(bronze.name, bronze.color(), bronze.minTokens, bronze.maxTokens))
        assertEquals("Keep playing Reach Silver to spin the rewards wheel.", bronze.description)

        level.onLearnMoreClicked()
        await { "showWebPage" in levelCalls.names() }
        /**
         * The query string is cut off, so only the page path is compared.
         */
        assertEquals("${Constants.Urls.serverOrigin}/pages/rewards-levels", (levelCalls.of("showWebPage")[0] as String).substringBefore("?"))

        /**
         * Reads the EMH credentials that submitScoreForTokens needs, blocking until they arrive.
         */
        val credentials = c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        /**
         * Blocks until the score is accepted, so the next onInit sees the new token total.
         */
        c.getTokenService().submitScoreForTokens(rig.loadApp(), credentials, "900", "50").blockingGet()
        /**
         * Cleared so that the wait below sees only the calls of the second onInit.
         */
        levelCalls.clear()
        level.onInit()
        /**
         * Once the member is above Bronze, the level drop-down dismisses itself instead of binding
         * content.
         */
        await { "dismiss" in levelCalls.names() }

        val upCalls = newCalls()
        val levelUp = rig.presenters.provideUserLevelUpDropDownPresenter(rig.pathHelper,
                rig.useCases.provideLevelUpUseCase(c.getSessionService(), c.getRewardsService()), urls)
        levelUp.attachView(FakeLevelUpView(upCalls))
        levelUp.initialize()
        /**
         * drop(1) ignores the first recorded call, so the wait holds until setLoading appears
         * after it.
         */
        await { "setLoading" in upCalls.names().drop(1) }
        /**
         * The last bindContent holds the Silver content checked below.
         */
        val silver = upCalls.last { it.name == "bindContent" }.args[0] as UserLevelUpDropDownView.Content
        assertEquals(listOf("You reached Silver", "#C0C0C0"), listOf(silver.title, silver.color))

        levelUp.openLevelUpWheel()
        await { "showUrlDialog" in upCalls.names() }
        val wheel = upCalls.of("showUrlDialog")[0] as String
        /**
         * Only the wheel page's prefix on the server origin is checked.
         */
        assertTrue(wheel, wheel.startsWith("${Constants.Urls.serverOrigin}/pages/rewards-wheel"))
    }
}
