package pch.apps.pchslots

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.ui.BlankLaunchingActivity
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.toolbar.LevelIcon

/**
 * Cold start job: launcher -> MainActivity -> splash -> the guest screen, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ColdStartTest {

    private val coldStart = ColdStart()

    @After
    fun stopServer() {
        // Runs even when a test fails, so no activity or timer of a failed run carries on into the
        // next test.
        coldStart.stopServer()
    }

    @Test
    fun newUserGetsTheGuestScreenAfterTheSplash() {
        coldStart.startServer()

        val main = coldStart.launch()

        val screen = coldStart.describe()
        // Exactly these two, in this order; any other activity started on the way fails the test.
        assertEquals(screen, listOf(BlankLaunchingActivity::class.java, MainActivity::class.java), coldStart.started)
        assertTrue("MainActivity showed no splash\n$screen", coldStart.splashShown)
        // The guest screen's fragment carries this tag.
        assertEquals(screen, "UNRECOGNIZED", coldStart.firstScreenTag(main))
        val begin = main.findViewById<View>(R.id.btnBegin)
        val signIn = main.findViewById<View>(R.id.tvSignIn)
        assertTrue(screen, begin != null && begin.isShown)
        assertTrue(screen, signIn != null && signIn.isShown)
    }

    /**
     * Sign-up from the guest screen: home with no error dialog, the member's level icon (Bronze) in
     * the toolbar, the VIP badge opening the VIP drop-down, the level drop-down with its level icon.
     */
    @Test
    fun aNewMemberSeesTheirLevelAndOpensTheVipDropDown() {
        coldStart.startServer()
        val main = coldStart.launch()
        coldStart.signUp(main, "Ada", "Lovelace", "ada@example.org", "lovelace1")
        // 30 steps (3 s of looper time) for the home screen to settle after sign-up.
        repeat(30) { coldStart.step() }

        val screen = coldStart.describe()
        assertEquals(screen, "HOME", coldStart.firstScreenTag(main))
        assertTrue(screen, ShadowDialog.getLatestDialog()?.isShowing != true)
        val level = main.findViewById<LevelIcon>(R.id.userLevelLL)
        // createdFromResId compares the drawable's resource, not its pixels.
        assertEquals(screen, R.drawable.user_level_bronze, shadowOf(level.image.drawable).createdFromResId)
        main.findViewById<View>(R.id.statusBadgeRL).performClick()
        repeat(20) { coldStart.step() }
        assertTrue(coldStart.describe(), main.supportFragmentManager.findFragmentByTag("DROP_DOWN_VIP")?.isVisible == true)
        level.performClick()
        repeat(20) { coldStart.step() }
        val levelImg = main.findViewById<ImageView>(R.id.levelImg)
        assertEquals(coldStart.describe(), R.drawable.user_level_bronze, shadowOf(levelImg.drawable).createdFromResId)
    }

    /**
     * Welcome tokens (J35): none for a Bronze member; once the member is Silver (the stand-in's
     * silver2500 promo link), the next launch shows Silver's 200 welcome tokens in Silver's colour
     * and credits them; a later launch that day shows none.
     */
    @Test
    fun aMemberAboveBronzeIsWelcomedWithTokensOnceADay() {
        coldStart.startServer()
        val main = coldStart.launch()
        coldStart.signUp(main, "Ada", "Lovelace", "ada@example.org", "lovelace1")
        assertNull(coldStart.describe(), welcomeTokens(main))
        // quit() leaves the process and its static state in place, as when the user leaves the
        // app.
        coldStart.quit()
        coldStart.launch(link = "pch.apps.pchslots://promo?promo-key=silver2500")
        // Time for the promo link's upgrade to Silver to reach the server before the next launch.
        repeat(40) { coldStart.step() }
        coldStart.quit()

        val again = coldStart.launch()
        val welcome = welcomeTokens(again)?.requireView()
        assertEquals(coldStart.describe(), "200 tickets", welcome?.findViewById<TextView>(R.id.valueLbl)?.text.toString())
        assertEquals(Color.parseColor("#C0C0C0"), (welcome!!.findViewById<View>(R.id.bottomLine).background as ColorDrawable).color)
        repeat(40) { coldStart.step() }
        again.findViewById<View>(R.id.tokensLL).performClick()
        repeat(20) { coldStart.step() }
        // The all-time total must already include the 200 welcome tokens just credited.
        assertEquals(coldStart.describe(), "2,700", again.findViewById<TextView>(R.id.allTimeTokensTxt).text.toString())
        coldStart.quit()
        // A third launch the same day: no tokens again.
        assertNull(coldStart.describe(), welcomeTokens(coldStart.launch()))
    }

    /**
     * The welcome-tokens drop-down if it opens within the next 6 s.
     */
    private fun welcomeTokens(main: MainActivity): Fragment? {
        repeat(60) {
            // Only a resumed fragment counts; one added but not yet resumed keeps the loop
            // waiting.
            main.supportFragmentManager.findFragmentByTag("DROP_DOWN_WELCOME_TOKENS")?.takeIf { it.isResumed }?.let { return it }
            coldStart.step()
        }
        return null
    }
}
