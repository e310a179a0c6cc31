/*
 * Checks that setting a signed-up member's first-time dates writes both to the cloud-variables DAO
 * in one timestamp format, and that a second call keeps values already there. The refresh that
 * follows is run before the dates are read back through the DAO.
 */
package pch.apps.pchslots.mvp.model.use_cases.cloud_variable

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.PresenterRig
import server.StandInServer

/**
 * Cloud variables (J40): after sign-up the member's first-time dates (day 0 and MiniReg+) are set
 * on the server, and the refresh at sign-in brings them back for reading.
 */
@RunWith(RobolectricTestRunner::class)
class SetFirstTimeDateRegistrationTypeUseCaseImplTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theFirstTimeDatesAreSetOnceAndReadBack() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val dao = c.getCloudVariablesDao()
        val credentials = c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        // The order matters: index 0 is the date overwritten below, and index 1 must keep the
        // value read after the first set.
        val keys = listOf("pchSlots.firstTimeUser.Day0", "pchSlots.firstTimeUser.UMiniRegPlus_Date")
        val setDates = rig.useCases.provideSetFirstTimeDateRegistrationTypeUseCase(c.getSessionService(), c.getMyTrueTime(), dao)

        setDates.setFirstTimeDate().await()
        val stored = dao.fetchAllVariables(credentials).blockingGet()
        val dates = keys.map { stored[it] as String? }
        // The pattern requires seconds and a four-digit offset with no colon, as in
        // 2020-01-01T00:00:00+0000; the message is the value itself, and `!!` fails with an
        // exception when a key is absent.
        dates.forEach { assertTrue("$it", it!!.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}"))) }

        // Day 0 gets a known date straight through the DAO, so the second set can be seen to keep
        // an existing date rather than replace it.
        dao.setVariable(credentials, keys[0], "2020-01-01T00:00:00+0000", null).blockingAwait()
        setDates.setFirstTimeDate().await()
        rig.useCases.provideRefreshCloudVariablesUseCase(c.getSessionService(), dao).refreshCloudVariables().await()
        // Day 0 still holds the written date and MiniReg+ still equals its first value, so the
        // second set changed neither.
        assertEquals(listOf("2020-01-01T00:00:00+0000", dates[1]), keys.map { dao.getVariable<String>(credentials, it).blockingGet() })
    }
}
