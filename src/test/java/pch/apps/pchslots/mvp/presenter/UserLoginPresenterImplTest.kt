/*
 * Drives sign-in end to end through the real screens instead of calling a presenter directly. Each
 * test registers a member on StandInServer, cold-starts the app on MainActivity, taps the guest
 * screen's sign-in link, then fills and submits the form of whichever activity is on top of the
 * ColdStart stack. Work only moves forward through coldStart.step(), so every wait is a bounded
 * loop of steps tested against a condition. Success is judged by the top activity, the toolbar
 * content, the first screen tag and the session. Failure is judged by the latest dialog's text,
 * the window's touch flag and an inactive session.
 */
package pch.apps.pchslots.mvp.presenter

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.ColdStart
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.PASSWORD
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.toolbar.content.RewardsToolbarContent

/**
 * Sign-in from the guest screen's "Sign in", as a user does it from the launcher, for a member
 * registered at the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class UserLoginPresenterImplTest {
    /**
     * Owns the activity stack and the step loop; JUnit makes a new test instance, and so a fresh
     * ColdStart, for each test.
     */
    private val coldStart = ColdStart()
    private lateinit var rig: PresenterRig
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        rig.register(EMAIL)
        main = coldStart.launch()
        // The sign-in screen opened by this click is the one signIn later finds as the last
        // activity on the stack.
        main.findViewById<View>(R.id.tvSignIn).performClick()
        // Ten steps give the click time to open the sign-in screen before a test looks for its
        // form.
        repeat(10) { coldStart.step() }
    }

    @After
    fun tearDown() = coldStart.stopServer()

    /**
     * Must run after setUp's steps, because it takes the form from the top activity. It steps up
     * to 300 times but stops stepping as soon as done() holds. It returns whether or not done()
     * ever held; the callers' assertions report a timeout, with coldStart.describe() as the
     * message.
     */
    private fun signIn(password: String, done: () -> Boolean) {
        val form = coldStart.stack.last().get().findViewById<View>(R.id.signInView)
        form.findViewById<EditText>(R.id.editTextEmail).setText(EMAIL)
        form.findViewById<EditText>(R.id.editTextPassword).setText(password)
        form.findViewById<View>(R.id.btnSubmit).performClick()
        for (i in 0 until 300) if (!done()) coldStart.step()
    }

    @Test
    fun theRightPasswordSignsTheMemberIn() {
        val memberToolbar = { main.findViewById<View>(R.id.toolbarContent) is RewardsToolbarContent }
        // Done only when the sign-in activity has closed back to main and the toolbar has switched
        // to the member's rewards content.
        signIn(PASSWORD) { coldStart.stack.last().get() === main && memberToolbar() }
        val screen = coldStart.describe()
        assertTrue(screen, coldStart.stack.last().get() === main)
        assertTrue(screen, memberToolbar())
        assertEquals(screen, "HOME", coldStart.firstScreenTag(main))
        assertEquals(true, rig.c.getSessionService().isSessionActive().toBlocking().value())
    }

    @Test
    fun aWrongPasswordIsToldAsInvalidCredentials() {
        signIn("wrong-password") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        val screen = coldStart.describe()
        assertEquals(screen, "The e-mail or password is incorrect.",
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        val window = coldStart.stack.last().get().window
        // Zero means FLAG_NOT_TOUCHABLE is clear, so after the failed attempt the screen takes
        // touches again.
        assertEquals(screen, 0, window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        assertEquals(false, rig.c.getSessionService().isSessionActive().toBlocking().value())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
