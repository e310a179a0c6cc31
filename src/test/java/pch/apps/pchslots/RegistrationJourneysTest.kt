/*
 * Drives sign-up, upgrade and password journeys through the app UI by way of ColdStart: each test
 * launches, advances the looper with steps, finds forms by view class with shown, fills them with
 * type and choose, then checks the resulting screen, the activities in ColdStart.started, or the
 * server through PresenterRig. Members that exist before the app starts are created by posting
 * registration/session, and the gmt from that reply goes into a promo link. E-mailed links are
 * taken from PresenterRig.logged with a capture pattern and opened on a fresh launch after quit,
 * as a user tapping the e-mail would.
 */
package pch.apps.pchslots

import android.view.View
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.SpinnerItem
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.ProcessingAnimationActivity
import pch.apps.pchslots.ui.authentication.ForgotPasswordView
import pch.apps.pchslots.ui.authentication.FullRegistrationFormView
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView
import pch.apps.pchslots.ui.authentication.MiniRegPlusUpgradeFormView
import pch.apps.pchslots.ui.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SilverRegEmailDetectedView
import pch.apps.pchslots.ui.authentication.ValidateEmailView

/**
 * From a cold start against the stand-in server: the members' sweepstakes (a path gated on full
 * registration), the MiniReg -> MiniReg+ upgrade, the reset-password link and a member without a
 * password, who sets one from the mandate e-mail or adds one after a promo link.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationJourneysTest {
    private val coldStart = ColdStart()

    @Before
    fun startServer() {
        // The server log lives on PresenterRig rather than on this test, so it is emptied first;
        // otherwise the sweepstakes check could pass on an entry from an earlier test.
        PresenterRig.serverLog.clear()
        coldStart.startServer()
    }

    @After
    fun stopServer() = coldStart.stopServer()

    /**
     * Each ColdStart step moves the main looper's clock 100 ms, so steps(30) gives the app about 3
     * s of looper time.
     */
    private fun steps(n: Int) = repeat(n) { coldStart.step() }

    /**
     * The shown view of this class: in the dialog on top, else on the top activity's screen.
     */
    private fun <T : View> shown(type: Class<T>): T {
        // Only the latest dialog is checked; if it was dismissed, the search falls back to the top
        // activity's screen.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // A showing dialog is searched instead of the activity, so a form in a dialog is found
        // even when a view of the same class lies underneath.
        val root = dialog?.window?.decorView ?: coldStart.stack.last().get().window.decorView
        // shownViews walks depth-first from the root and lists the root first, so the outermost
        // match wins; shown(View::class.java) returns the decor view itself, whose findViewById
        // then searches the whole screen. A missing view fails the test with the screen described.
        return type.cast(ColdStart.shownViews(root).firstOrNull { type.isInstance(it) }
            ?: throw AssertionError("No ${type.simpleName} shown\n" + coldStart.describe()))
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.choose(id: Int, label: String) {
        // The id names a wrapper view, and the spinner is its child with id inputSpinner; the cast
        // to AbsSpinner gives setSelection(position, animate).
        val spinner = findViewById<View>(id).findViewById<AdapterView<*>>(R.id.inputSpinner) as AbsSpinner
        // first throws if no item has this label, and each item must be a SpinnerItem. The
        // selection is set with no animation.
        spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as SpinnerItem).displayName == label }, false)
    }

    @Test
    fun theMembersSweepstakesAsksAGuestToSignUpAndRegisterFullyThenGoesOn() {
        val main = coldStart.launch()
        main.showSweepsWall(null)
        steps(30)
        val wall = shown(RecyclerView::class.java)
        wall.scrollToPosition(2)
        // The view holder at position 2 exists only after the scroll is laid out, which these
        // steps allow; before that, findViewHolderForAdapterPosition returns null.
        steps(3)
        wall.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        steps(30)

        signUp("Ann", "Lee", "ann.lee@example.com")
        steps(120)
        shown(FullRegistrationFormView::class.java).apply {
            choose(R.id.titleSpinner, "Mr.")
            choose(R.id.stateSpinner, "California")
            type(R.id.editTextAddress, "1 Bletchley Park Rd")
            type(R.id.editTextCity, "Springfield")
            type(R.id.editTextZipCode, "12345")
            type(R.id.editTextDOB, "06/23/1960")
            steps(3)
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        steps(80)

        // Submitting the full registration should go on into the entry, which starts
        // ProcessingAnimationActivity at some point during the run.
        assertTrue(coldStart.describe(), ProcessingAnimationActivity::class.java in coldStart.started)
        // The entry is checked on the server side through its log line, not only on screen.
        assertTrue(PresenterRig.serverLog.toString(), PresenterRig.serverLog.any { it.startsWith("Sweepstakes 79: entry") })
    }

    @Test
    fun aMiniRegMemberFromAPromoLinkUpgradesToMiniRegPlus() {
        val gmt = memberMadeElsewhere("""{"Em":"bo@example.com","FirstName":"Bo","LastName":"Lin","Password":"${PresenterRig.PASSWORD}"}""")
        // The promo link carries the member's e-mail and the gmt returned by registration/session,
        // so the app opens already knowing this member.
        coldStart.launch(link = "pch.apps.pchslots://app?promo-key=MEMBERS&em=bo@example.com&GMT=$gmt")
        steps(60)
        // The first shown TextView is in the dialog if one is up; its rootView gives the whole
        // dialog, where btn1 is found.
        shown(TextView::class.java).rootView.findViewById<View>(R.id.btn1).performClick()
        steps(60)

        shown(MiniRegPlusUpgradeFormView::class.java).apply {
            type(R.id.editTextFirstname, "Bob")
            type(R.id.editTextLastname, "Lind")
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        steps(20)
        // The password prompt is located by its first EditText, and the fields are filled from
        // that view's root.
        shown(EditText::class.java).rootView.apply {
            type(R.id.editTextPassword, PresenterRig.PASSWORD)
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        steps(80)

        // A MiniReg+ member is asked for full registration next, by the name just given.
        val form = shown(FullRegistrationFormView::class.java)
        assertEquals("Bob Lind", form.findViewById<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun theResetLinkOfTheEmailSetsTheNewPassword() {
        PresenterRig.post("registration/mini", """{"Em":"cy@example.com","FirstName":"Cy","LastName":"Ott","Password":"${PresenterRig.PASSWORD}"}""")
        val main = coldStart.launch()
        main.findViewById<View>(R.id.tvSignIn).performClick()
        steps(30)
        shown(View::class.java).findViewById<View>(R.id.lblForgotClickHere).performClick()
        steps(20)
        shown(ForgotPasswordView::class.java).apply {
            type(R.id.editTextEmail, "cy@example.com")
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        steps(30)

        coldStart.quit()
        // The app is quit first, so the reset link starts a new activity stack, as when the user
        // taps it in the e-mail.
        val linked = coldStart.launch(link = PresenterRig.logged("Reset your password: (\\S+)"))
        steps(20)
        setNewPassword()
        steps(40)
        assertNewPasswordSignsIn("cy@example.com")

        // OK on "Your password is set" signs the member in on HOME, and so does the next launch.
        shown(TextView::class.java).rootView.findViewById<View>(R.id.btn1).performClick()
        steps(60)
        assertSignedInOnHome(linked)
        coldStart.quit()
        // A plain launch after quit must land signed in on HOME, which shows the sign-in was
        // stored; 30 s is allowed instead of the default 90.
        assertSignedInOnHome(coldStart.launch(Duration.ofSeconds(30)))
    }

    @Test
    fun aMemberWithoutAPasswordWhoSignsUpSetsOneFromTheMandateEmail() {
        memberMadeElsewhere("""{"Em":"dee@example.com","FirstName":"Dee","LastName":"Fox"}""")
        val main = coldStart.launch()
        main.findViewById<View>(R.id.btnBegin).performClick()
        steps(30)
        signUp("Dee", "Fox", "dee@example.com")
        steps(60)
        shown(SilverRegEmailDetectedView::class.java).findViewById<View>(R.id.btnSubmit).performClick()
        steps(30)
        // shown is used as the assertion here: it throws if no ValidateEmailView is on screen.
        shown(ValidateEmailView::class.java)

        coldStart.quit()
        val linked = coldStart.launch(link = PresenterRig.logged("Set your password: (\\S+)"))
        steps(20)
        setNewPassword()
        steps(40)
        shown(TextView::class.java).rootView.findViewById<View>(R.id.btn1).performClick()
        steps(60)
        assertSignedInOnHome(linked)
        assertNewPasswordSignsIn("dee@example.com")
    }

    @Test
    fun aMemberWithoutAPasswordFromAPromoLinkAddsOne() {
        val gmt = memberMadeElsewhere("""{"Em":"dee@example.com","FirstName":"Dee","LastName":"Fox"}""")
        coldStart.launch(link = "pch.apps.pchslots://app?promo-key=MEMBERS&em=dee@example.com&GMT=$gmt")
        steps(60)
        setNewPassword()
        steps(60)
        assertNewPasswordSignsIn("dee@example.com")
    }

    /**
     * Makes a member as another site of the business would (registration/session with this JSON
     * body); the member's gmt.
     */
    private fun memberMadeElsewhere(body: String): String =
        Regex("\"Gmt\":\"(\\w+)").find(PresenterRig.post("registration/session", body))!!.groupValues[1]

    /**
     * Fills the sign-up form shown with a new member's name, e-mail and password, and submits it.
     */
    private fun signUp(first: String, last: String, email: String) = shown(MiniRegPlusFormView::class.java).apply {
        type(R.id.editTextFirstname, first)
        type(R.id.editTextLastname, last)
        type(R.id.editTextEmail, email)
        type(R.id.editTextPassword, PresenterRig.PASSWORD)
        findViewById<View>(R.id.btnSubmit).performClick()
    }

    private fun setNewPassword() = shown(SetPasswordView::class.java).apply {
        type(R.id.editTextPassword, NEW_PASSWORD)
        // Both password fields are given the same value, so the form's match check passes.
        type(R.id.editTextPassword2, NEW_PASSWORD)
        findViewById<View>(R.id.btnSubmit).performClick()
    }

    private fun assertNewPasswordSignsIn(email: String) {
        // Signs in with the server directly, bypassing the UI, so a success proves the password
        // entered in the app reached the server.
        val login = PresenterRig.post("auth/login", """{"Em":"$email","Password":"$NEW_PASSWORD"}""")
        // The reply counts as a sign-in only when it begins with an AuthTicket field; the whole
        // reply is the failure message.
        assertTrue(login, login.startsWith("{\"AuthTicket\":\""))
    }

    private fun assertSignedInOnHome(main: MainActivity) {
        val screen = coldStart.describe()
        assertEquals(screen, "HOME", coldStart.firstScreenTag(main))
        // Any dialog still open, an error for instance, fails the check even when HOME is under
        // it.
        assertTrue(screen, ShadowDialog.getLatestDialog()?.isShowing != true)
        assertTrue(screen, main.findViewById<View>(R.id.userLevelLL).isShown)
    }

    companion object {
        /**
         * Used both in the set-password form and in the direct login, so a login with it can
         * succeed only if the form's password was saved.
         */
        const val NEW_PASSWORD = "fresh-pass-9"
    }
}
