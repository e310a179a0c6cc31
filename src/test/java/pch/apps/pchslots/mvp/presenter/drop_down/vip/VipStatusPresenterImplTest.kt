package pch.apps.pchslots.mvp.presenter.drop_down.vip

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.drop_down.VipStatusView
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * The VIP badge and status drop-down (J34) of a member who earned the 5,000 tokens of VIP (two
 * rewarded-video scores of 50): the toolbar badge shows VIP with their initials, and the drop-down
 * shows the VIP message (a warning: no spin today yet) with the benefits page for the member. (The status is kept until
 * midnight once fetched.)
 */
@RunWith(RobolectricTestRunner::class)
class VipStatusPresenterImplTest {
    private class FakeVipView(calls: MutableList<Call>) : VipStatusView by recording(calls)

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * The pop-up is shown first, and auto-dismiss is scheduled only after the background animation
     * ends, so the two waits must stay in this order.
     */
    private fun popUp(rig: PresenterRig): List<Call> {
        val calls = newCalls()
        val presenter = rig.presenters.provideVipStatusPresenter(rig.pathHelper, rig.c.getVipService())
        presenter.attachView(FakeVipView(calls))
        presenter.onViewReady(false, true)
        await { "showPopUp" in calls.names() }
        presenter.onBackgroundAnimationEnd()
        await { "scheduleAutoDismiss" in calls.names() }
        return calls
    }

    @Test
    fun aMemberWithVipTokensGetsTheVipBadgeAndMessage() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val emh = c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        // Two score submissions of "50" each, as the class comment describes, bring the member to
        // VIP before the badge is read.
        repeat(2) { c.getTokenService().submitScoreForTokens(rig.loadApp(), emh, "900", "50").blockingGet() }

        val badge = rig.useCases.provideGetVipStatusUseCase(c.getSessionService(), c.getVipService())
                .getVipBadgeStatus().toBlocking().first()
        assertEquals(listOf<Any>(VipBadgeStatus.VIP, true, "AL"), listOf(badge.vipBadgeStatus, badge.show, badge.initials))

        val calls = popUp(rig)
        assertEquals(listOf("cancelAutoDismiss", "showPopUp", "scheduleAutoDismiss"), calls.names())
        // Index 1 is the showPopUp call, because the order of the three calls is pinned just
        // above.
        val popUp = calls[1].args[0] as PopUpImpl
        // no spin today yet: a warning
        assertEquals(listOf<Any>("You are a VIP", "Play today to keep your VIP status.", true),
                listOf(popUp.message, popUp.moreText, popUp.active))
        assertEquals(VipBadgeStatus.VIP, (calls[1].args[1] as BadgeStateImpl).status)
        // The benefits URL carries the gmt of the PLAIN credentials, not the EMH ones used for
        // scoring.
        val plain = c.getSessionService().getCredentials(SessionService.CredentialsType.PLAIN).toBlocking().value()
        assertEquals("${Constants.Urls.serverOrigin}/pages/vip?em=ann.lee@example.com&e=${plain.gmt}", popUp.benefitsUrl)
    }
}
