package pch.apps.pchslots

import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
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
        coldStart.stopServer()
    }

    @Test
    fun newUserGetsTheGuestScreenAfterTheSplash() {
        coldStart.startServer()

        val main = coldStart.launch()

        val screen = coldStart.describe()
        assertEquals(screen, listOf(BlankLaunchingActivity::class.java, MainActivity::class.java), coldStart.started)
        assertTrue("MainActivity showed no splash\n$screen", coldStart.splashShown)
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
        repeat(30) { coldStart.step() }

        val screen = coldStart.describe()
        assertEquals(screen, "HOME", coldStart.firstScreenTag(main))
        assertTrue(screen, ShadowDialog.getLatestDialog()?.isShowing != true)
        val level = main.findViewById<LevelIcon>(R.id.userLevelLL)
        assertEquals(screen, R.drawable.user_level_bronze, shadowOf(level.image.drawable).createdFromResId)
        main.findViewById<View>(R.id.statusBadgeRL).performClick()
        repeat(20) { coldStart.step() }
        assertTrue(coldStart.describe(), main.supportFragmentManager.findFragmentByTag("DROP_DOWN_VIP")?.isVisible == true)
        level.performClick()
        repeat(20) { coldStart.step() }
        val levelImg = main.findViewById<ImageView>(R.id.levelImg)
        assertEquals(coldStart.describe(), R.drawable.user_level_bronze, shadowOf(levelImg.drawable).createdFromResId)
    }
}
