/*
 * Checks the rewards drop-down for a member who has just signed up. refreshContent fetches the
 * featured reward and the member's balance and hands them to the view in one showContent call. The
 * featured reward changes by day, so the expected title, token count and image path are chosen by
 * the title that came back. Both choices are tied to Constants.Urls.serverOrigin. A new member has
 * a zero balance and the bronze colour.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import org.junit.After
import org.junit.Assert.assertEquals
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
import pch.apps.pchslots.mvp.view.drop_down.RewardsDropDownView
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * The rewards drop-down of a member who just signed up: the stand-in server's reward of the day.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsDropDownPresenterImplTest {
    private class FakeDropDownView(calls: MutableList<Call>) : RewardsDropDownView by recording(calls)

    private val calls = newCalls()

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theFeaturedRewardShowsWithTheMembersBalance() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val presenter = rig.presenters.provideRewardsDropDownPresenter(rig.pathHelper,
                rig.useCases.provideRewardsDropDownUseCase(c.getSessionService(), c.getRewardsService()),
                rig.useCases.provideFetchRewardsUrlUseCase(c.getAppDataService(), c.getRewardsService()))
        presenter.attachView(FakeDropDownView(calls))

        presenter.refreshContent()
        /**
         * Waits for the first call; the next assertion requires showContent to be the only one.
         */
        await { calls.isNotEmpty() }
        // the reward and balance as fetched (none is cached yet)
        assertEquals(listOf("showContent"), calls.names())
        val content = calls.of("showContent")[0] as RewardsDropDownView.Content
        // the stand-in features one of its two rewards each day
        val reward = listOf(content.getTitle(), content.tokenCount(), content.getImageUrl())
        val origin = Constants.Urls.serverOrigin
        /**
         * Example: the title "Gift card" expects 5000 and gift-card.png; any other title must be
         * "Bonus entries" with 2500 and entries.png.
         */
        assertEquals(if (content.getTitle() == "Gift card") listOf("Gift card", "5000", "$origin/assets/rewards/gift-card.png")
                else listOf("Bonus entries", "2500", "$origin/assets/rewards/entries.png"), reward)
        assertEquals(0L, content.getTokenBalance())
        /**
         * The bronze colour of a member with no tokens.
         */
        assertEquals("#CD7F32", content.colorCode())
    }
}
