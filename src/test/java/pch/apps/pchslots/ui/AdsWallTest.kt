/*
 * Runs the app from a cold start against the server from coldStart, signs a member up, opens the
 * Ads wall from the hamburger menu, then taps one tile per test and follows its path to the end.
 * The app moves forward only through coldStart.step(), which steps repeats up to a limit or until
 * a condition holds. main reads the top of coldStart's activity stack on each access, so it
 * follows activity changes. Assertions pass coldStart.describe() as their message, so a failure
 * carries that description.
 */
package pch.apps.pchslots.ui

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.ColdStart
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.disk.app_pref.AppPrefImpl
import pch.apps.pchslots.ui.web.appnexus.AppNexusBannerViewActivity

/**
 * The hamburger's "Ads wall" of a test-account member (rules.json's testAccountDomain), from a
 * launch against the stand-in server: its tiles run their paths.
 */
@RunWith(RobolectricTestRunner::class)
class AdsWallTest {
    private val coldStart = ColdStart()
    private val main: MainActivity
        get() = coldStart.stack.last().get() as MainActivity

    @Before
    fun signUpAndOpenTheAdsWall() {
        coldStart.startServer()
        coldStart.signUp(coldStart.launch(), "Ann", "Lee", "ann@test.example.com", "lee-secret")
        // Runs up to 400 steps until the top activity is a MainActivity showing HOME, then 30 more
        // steps regardless.
        steps(400) { (coldStart.stack.last().get() as? MainActivity)?.isCurrentFragment("HOME") == true }
        steps(30)
        // the error dialog of the missing level icons, until they are drawn
        ShadowDialog.getLatestDialog()?.dismiss()
        openAdsWall()
    }

    private fun openAdsWall() {
        main.findViewById<View>(R.id.toolbarNavigationButton).performClick()
        // the drawer slides open over frames, which Robolectric does not draw
        main.findViewById<DrawerLayout>(R.id.hamburgerMenuDrawer).openDrawer(Gravity.START, false)
        val menu = main.findViewById<RecyclerView>(R.id.rvHamburgerMenuOptionsList)
        // RecyclerView binds only rows near its viewport, so scrolling to the last item brings the
        // lower menu rows, where tap must find the Ads wall entry, into the view tree; the three
        // steps let that layout run.
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        steps(3)
        tap(main.window.decorView, "Ads wall")
        steps(20)
    }

    @After
    fun stopServer() = coldStart.stopServer()

    @Test
    fun theRewardedTileOffersAVideoAndADeclineIsCounted() {
        assertTrue(coldStart.describe(), main.findViewById<RecyclerView>(R.id.tilesList).childCount > 0)

        tapTile(2)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "No thanks")

        // A fresh AppPrefImpl reads the counter, so the decline must have been written to the
        // preferences it reads, not only held by the screen.
        assertEquals(1, AppPrefImpl(RuntimeEnvironment.getApplication()).getRewardedDeclineCounter())
    }

    @Test
    fun aPopupTileEndsOnItsButton() {
        tapTile(3)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "OK")

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theFullScreenSweepTileEndsOnItsButtonAndItsPathGoesOnToHome() {
        tapTile(5)
        assertTrue(coldStart.describe(), main.isCurrentFragment("FULL_SCREEN_SWEEP_TAG"))

        main.findViewById<View>(R.id.btnAction).performClick()
        steps(30)

        assertTrue(coldStart.describe(), main.isCurrentFragment("HOME"))
    }

    @Test
    fun theStoreTileOpensTheStoreAndItsPathEndsOnReturn() {
        tapTile(6)
        val store = coldStart.stack.last().get()
        assertEquals("market://details?id=pch.apps.pchslots", store.intent.dataString)

        store.onBackPressed()
        steps(30)

        // the black mask of the running path is gone with its end
        assertEquals(coldStart.describe(), View.GONE, main.findViewById<View>(R.id.newBlackMask).visibility)
    }

    @Test
    fun theAppNexusTileShowsTheAdUntilItsButtonIsTapped() {
        tapTile(7)
        val ad = coldStart.stack.last().get() as AppNexusBannerViewActivity
        // the button unlocks 3 s after the ad is drawn
        steps(35)

        ad.clickButton!!.performClick()
        steps(30)

        assertEquals(coldStart.describe(), View.GONE, main.findViewById<View>(R.id.newBlackMask).visibility)
    }

    private fun tapTile(position: Int) {
        val tiles = main.findViewById<RecyclerView>(R.id.tilesList)
        tiles.scrollToPosition(position)
        steps(3)
        // findViewHolderForAdapterPosition is null for a row that is not laid out, which is why
        // the scroll and steps come first. The click goes to the tile's action button, not to the
        // tile itself.
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rl_action_btn).performClick()
        steps(30)
    }

    private fun tap(root: View, text: String) {
        // Matches the whole visible text exactly, taking the first match in shownViews order.
        var view: View? = ColdStart.shownViews(root).firstOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("No \"$text\" on the screen\n" + coldStart.describe())
        // A label often has no listener of its own, so the click goes to its nearest ancestor that
        // has one. If no ancestor has one, view ends up null and the !! below throws.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.parent as? View
        }
        view!!.performClick()
        steps(20)
    }

    /**
     * With the default condition, which is never true, this runs a fixed number of steps.
     */
    private fun steps(max: Int, done: () -> Boolean = { false }) {
        var n = 0
        while (n++ < max && !done()) {
            coldStart.step()
        }
    }
}
