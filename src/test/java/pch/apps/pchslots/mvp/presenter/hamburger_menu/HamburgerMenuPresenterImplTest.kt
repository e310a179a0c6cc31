/*
 * Drives the hamburger menu presenter against StandInServer after a sign-up, records every view
 * call, and checks two results: the header and links that initMenu receives, and the action that
 * executeMenuItem hands back. The presenter is built from two use cases over the same session and
 * app-data services. The header therefore reflects the signed-up member, and the links come from
 * the app load.
 */
package pch.apps.pchslots.mvp.presenter.hamburger_menu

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
import pch.apps.pchslots.mvp.view.hamburger_menu.HamburgerMenuView
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import server.StandInServer

/**
 * The hamburger menu (J36) of a signed-in member: the header with their name and e-mail and the
 * app load's menu links; a link chosen hands its action to the host.
 */
@RunWith(RobolectricTestRunner::class)
class HamburgerMenuPresenterImplTest {
    /**
     * The fake delegates every HamburgerMenuView method to recording. Each call the presenter
     * makes lands in calls as a name with its arguments, which the test reads back with names and
     * of.
     */
    private class FakeMenuView(calls: MutableList<Call>) : HamburgerMenuView by recording(calls)

    /**
     * Stops StandInServer after each test so the next standIn rig starts from a fresh server.
     */
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theMenuShowsTheMemberAndTheLinksAndOpensTheOneChosen() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val calls = newCalls()
        val presenter = rig.presenters.provideHamburgerMenuPresenter(rig.pathHelper, c.getLogService(),
                rig.useCases.provideFillHamburgerMenuUseCase(c.getSessionService(), c.getAppDataService()),
                rig.useCases.provideGetHamburgerMenuItemUseCase(c.getAppDataService()))
        presenter.attachView(FakeMenuView(calls))

        /**
         * loadMenu answers asynchronously, so await polls until initMenu has been recorded before
         * the test reads its argument.
         */
        presenter.loadMenu()
        await { "initMenu" in calls.names() }
        val menu = calls.of("initMenu")[0] as MenuConfig
        assertEquals(listOf<Any>(true, "Ann Lee", "ann.lee@example.com"),
                listOf(menu.header.isUserSigned, menu.header.userFullName, menu.header.email))
        assertEquals(listOf("Rules", "Privacy Policy", "Terms of Use", "Do Not Sell My Info", "Ad Preferences"), menu.items.map { it.label })

        /**
         * Chooses the second link, Privacy Policy, by its id; the presenter looks the item up and
         * passes its Action to the view through onActionSelected.
         */
        presenter.executeMenuItem(menu.items[1].id)
        await { "onActionSelected" in calls.names() }
        assertEquals("WebController-privacy", (calls.of("onActionSelected")[0] as Action).get_actionName())
    }
}
