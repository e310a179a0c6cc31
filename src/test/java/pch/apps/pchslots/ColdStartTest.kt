package pch.apps.pchslots

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.ui.BlankLaunchingActivity
import pch.apps.pchslots.ui.MainActivity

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
}
