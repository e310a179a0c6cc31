/*
 * Checks that a registered e-mail passed to SilverRegEmailDetectedPresenter ends in a single
 * onSuccess view call carrying that address. The member is registered on StandInServer first. A
 * recording view collects the calls the presenter makes after onRegEmailDetected.
 */
package pch.apps.pchslots.mvp.presenter.authentication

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
import pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView
import server.StandInServer

/**
 * "E-mail already registered": the stand-in server is asked to mandate a password for the address.
 */
@RunWith(RobolectricTestRunner::class)
class SilverRegEmailDetectedPresenterImplTest {
    private class FakeSilverView(calls: MutableList<Call>) : SilverRegEmailDetectedView by recording(calls)

    private val calls = newCalls()

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun theKnownEmailIsSentTheSetPasswordLink() {
        val rig = PresenterRig.standIn()
        /**
         * Registering first makes the address known to the server before the presenter's request.
         */
        rig.register(EMAIL)
        val presenter = rig.presenters.provideSilverRegEmailDetectedPresenter(rig.c.getAppDataService(), rig.c.getSessionService(),
                rig.pathHelper)
        presenter.attachView(FakeSilverView(calls))
        presenter.onRegEmailDetected(EMAIL)
        /**
         * Waits for the first call; the assertions after it require that call to be the only one.
         */
        await { calls.isNotEmpty() }
        assertEquals(listOf("onSuccess"), calls.names())
        assertEquals(listOf<Any?>(EMAIL), calls.of("onSuccess"))
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
