package pch.apps.pchslots.mvp.model.use_cases.game

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.presenter.PresenterRig
import server.StandInServer

/**
 * The sweeps token bonus as the sweeps controller asks for it, on the stand-in server: the bonus
 * action's id is the game, the count of sweepstakes done plus one the score, and the tokens come
 * with the member's balance; the game's daily play limit pays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteSweepsUseCaseImplTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theBonusPaysForTheSweepstakesDoneOnceADay() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val useCase = rig.useCases.provideCompleteSweepsUseCase(c.getAppDataService(), c.getSessionService(), c.getSweepService())
        // one sweepstakes path is done: the score is 2, 100 tokens a point
        c.getAppDataService().getAppLoadManager(false, false).toBlocking().first().mapContent!!["PATH_SWEEPS_2"]!!._status = 3

        // 6002 is the bonus action's id, sent as the game. Score 2 at 100 tokens a point gives
        // 200.
        val bonus = useCase.complete("6002").toBlocking().first()
        assertEquals("2", bonus.getSweepCounter())
        assertEquals("200", bonus.getAmount())
        assertEquals(1, bonus.getTokenMultiplier())
        // The member was just signed up, so the all-time total is this bonus alone.
        assertEquals(bonus.getAmount(), bonus.getAllTimeTokens())

        // A second completion on the same day hits the daily limit: nothing is paid and the total
        // stays at 200.
        val again = useCase.complete("6002").toBlocking().first()
        assertEquals("0", again.getAmount())
        assertEquals("200", again.getAllTimeTokens())
    }
}
