package pch.apps.pchslots

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.ui.MainActivity

/**
 * A new member's tournament through the screens, from the launcher, against the stand-in server:
 * home's Play opens the round's machine, every spin ends (winning ones after their pay lines and
 * win animation) and counts down the spins, the round's end shows its summary and home opens the
 * next round.
 */
@RunWith(RobolectricTestRunner::class)
class TournamentTest {

    /**
     * One cold start per test case: it owns the launched activity stack and the server that is
     * stopped after each case.
     */
    private val coldStart = ColdStart()

    @After
    fun stopServer() = coldStart.stopServer()

    private fun main() = coldStart.stack.last().get()

    /**
     * A view counts only while it is on screen, so a wait on a hidden button keeps waiting instead
     * of passing early.
     */
    private fun shown(id: Int): View? = main().findViewById<View>(id)?.takeIf { it.isShown }

    private fun text(id: Int) = (shown(id) as? TextView)?.text?.toString()

    /**
     * Only the latest dialog is looked at, and only while it shows; a dismissed one reads as none.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun playFromHome(round: Int) {
        coldStart.await("home's Play") { dialog() == null && shown(R.id.btnPlay) != null }
        repeat(20) { coldStart.step() }
        shown(R.id.btnPlay)!!.performClick()
        coldStart.await("machine of round $round") { shown(R.id.btnSpin)?.isEnabled == true }
        assertEquals(round.toString(), text(R.id.tvProgressCurrent))
    }

    @Test
    fun aNewMemberPlaysRoundsFromHome() {
        coldStart.startServer()
        coldStart.signUp(coldStart.launch(), "Grace", "Hopper", "grace@example.org", "cobol1959")
        coldStart.await("home") { main() is MainActivity && text(R.id.btnPlay)?.endsWith("tournament") == true }
        assertEquals("Play tournament", text(R.id.btnPlay))

        var round = 1
        var won = false
        while (!won) {
            playFromHome(round)
            // A round is ten spins, and the counter drops as soon as Spin is clicked: after the
            // third click it reads "Spins left: 7".
            for (spin in 1..10) {
                val score = text(R.id.tvRoundScore)
                shown(R.id.btnSpin)!!.performClick()
                assertEquals("Spins left: ${10 - spin}", text(R.id.tvRemainingSpins))
                // The tenth spin ends the round, and the round's summary comes next, so there is
                // no spin button to wait for.
                if (spin == 10) break
                coldStart.await("end of spin $spin") { dialog() == null && shown(R.id.btnSpin)?.isEnabled == true }
                // A changed round score marks a winning spin; rounds go on until one has won, so
                // the loop can take several rounds.
                won = won || text(R.id.tvRoundScore) != score
            }
            coldStart.await("round $round's summary") { dialog()?.findViewById<View>(R.id.lblNoThanks) != null }
            assertEquals("Round complete", text(R.id.tvRoundInfoTitle))
            assertEquals("Round $round", text(R.id.topLabel))
            dialog()!!.findViewById<View>(R.id.lblNoThanks).performClick()
            round++
        }
        // One more round is opened to show that home moves on after the summary's No thanks.
        playFromHome(round)
        assertTrue(won)
    }

    /**
     * A spin of the member's round played elsewhere (on another device): the app's next spin is
     * out of step (1754), so the app takes the server's count, says so, and play goes on.
     */
    @Test
    fun aSpinPlayedElsewhereIsCountedAndPlayGoesOn() {
        // the server's log, which tells the member's gmt, is kept from here on
        PresenterRig.serverLog.clear()
        coldStart.startServer()
        coldStart.signUp(coldStart.launch(), "Ada", "King", "ada@example.org", "engine1843")
        playFromHome(1)
        shown(R.id.btnSpin)!!.performClick()
        coldStart.await("end of spin 1") { dialog() == null && shown(R.id.btnSpin)?.isEnabled == true }
        // The only group of the pattern is the gmt from this member's registration line; the play
        // posted below needs it to count as this member's.
        val gmt = PresenterRig.logged("Member ada@example.org registered \\(\\w+\\), gmt (\\w+)")
        // Spin 2 of round 1 is played straight against the server, so the app's own next spin no
        // longer matches the server's count.
        PresenterRig.post("tournament/play",
            """{"Gmt":"$gmt","TournamentId":"1001","TournamentsCompletedToday":"0","Round":"1","Spin":"2"}""")

        shown(R.id.btnSpin)!!.performClick()
        coldStart.await("the server's count") { dialog()?.findViewById<View>(R.id.btn1) != null }
        assertEquals("Your game has been updated", (dialog()!!.findViewById<View>(R.id.txt_main) as? TextView)?.text?.toString())
        dialog()!!.findViewById<View>(R.id.btn1).performClick()
        // Taking the server's count leaves two spins played, so 8 are left.
        assertEquals("Spins left: 8", text(R.id.tvRemainingSpins))

        coldStart.await("the machine") { dialog() == null && shown(R.id.btnSpin)?.isEnabled == true }
        shown(R.id.btnSpin)!!.performClick()
        coldStart.await("end of spin 3") { dialog() == null && shown(R.id.btnSpin)?.isEnabled == true }
        assertEquals("Spins left: 7", text(R.id.tvRemainingSpins))
    }
}
