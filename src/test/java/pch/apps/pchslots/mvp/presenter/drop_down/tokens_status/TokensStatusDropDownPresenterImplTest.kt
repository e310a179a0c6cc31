/*
 * Checks the token status drop-down for a member who has just signed up. setUp registers the
 * member on StandInServer, builds the presenter from the tokens status and rewards URL use cases,
 * and attaches a recording view. onResume yields a showContent call with zero all-time tokens in
 * the bronze colour. The action button yields a single showWebPage call whose URL starts at the
 * server origin.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.tokens_status

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.drop_down.TokensStatusDropDownView
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * The token status drop-down of a member who just signed up, from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class TokensStatusDropDownPresenterImplTest {
    private class FakeDropDownView(calls: MutableList<Call>) : TokensStatusDropDownView by recording(calls)

    private val calls = newCalls()
    /**
     * Rebuilt in setUp for each test, together with a new member and session.
     */
    private lateinit var presenter: TokensStatusDropDownPresenter

    @Before
    fun setUp() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        presenter = rig.presenters.provideTokensStatusDropDownPresenter(rig.pathHelper,
                rig.useCases.provideFetchTokensStatusUseCase(c.getSessionService(), c.getRewardsService()),
                rig.useCases.provideFetchRewardsUrlUseCase(c.getAppDataService(), c.getRewardsService()))
        presenter.attachView(FakeDropDownView(calls))
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theMembersTokensShowInTheirLevelsColour() {
        presenter.onResume()
        // Waits for showContent by name rather than for the first call of any kind.
        await { "showContent" in calls.names() }
        val content = calls.of("showContent")[0] as TokensStatusDropDownView.Content
        assertEquals(0L, content.allTimeTokens)
        // Bronze
        assertEquals("#CD7F32", content.bottomLineColor())
    }

    @Test
    fun theRedeemButtonOpensTheRewardsPageForTheMember() {
        presenter.onActionButtonClick()
        await { calls.isNotEmpty() }
        // A single showWebPage call is the button's only effect on the view.
        assertEquals(listOf("showWebPage"), calls.names())
        val url = calls.of("showWebPage")[0] as String
        // Only the origin is fixed; the URL itself is the failure message, so a mismatch shows it.
        assertTrue(url, url.startsWith(Constants.Urls.serverOrigin))
    }
}
