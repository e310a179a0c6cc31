package pch.apps.pchslots.services.timer

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.services.timer.EventsTimerManager.TimeEvent
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * Timers (J39): the bound timer service sets an alarm for the end of the app id's hour (the
 * stand-in's ids are hourly) and one for midnight, and an alarm that fires reaches the observers
 * of its event only.
 */
@RunWith(RobolectricTestRunner::class)
class TimerServiceTest {
    private val controller = Robolectric.buildService(TimerService::class.java)

    @After
    fun tearDown() {
        // its ticks run each minute on their own thread until it is destroyed, into later tests
        controller.destroy()
        StandInServer.stop()
    }

    @Test
    fun theHourlyAndMidnightAlarmsReachTheirObservers() {
        Constants.Urls.serverOrigin = StandInServer.start()
        val service = controller.create().get()
        val heard = ArrayList<TimeEvent>()
        for (event in listOf(TimeEvent.APP_ID_EXPIRED, TimeEvent.MIDNIGHT)) {
            service.addObserver(object : EventsTimerManager.TimeEventObserver {
                override fun getEvent() = event
                override fun onEvent(params: Bundle?) { heard += event }
                override fun getTag() = "test-$event"
            })
        }
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The alarms are set off the test thread, so wait for both rather than checking at once.
        await { alarms.scheduledAlarms.size == 2 }
        // Alarms are matched by their intent action, not by the order in which they were
        // scheduled.
        val (hourly, midnight) = listOf(TimeEvent.APP_ID_EXPIRED, TimeEvent.MIDNIGHT).map { event ->
            alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == AlarmScheduler.actionFor(event.toString()) }
        }
        val now = System.currentTimeMillis()
        // The hourly alarm must fall within the next hour (1 to 3,600,000 ms); the midnight alarm
        // within 24 hours (86,400,000 ms).
        assertTrue("${hourly.triggerAtTime - now}", hourly.triggerAtTime - now in 1..3_600_000)
        assertTrue("${midnight.triggerAtTime - now}", midnight.triggerAtTime - now in 1..86_400_000)

        // Sending the PendingIntent stands in for the alarm firing; only the APP_ID_EXPIRED
        // observer may hear it.
        hourly.operation!!.send()
        await { heard.isNotEmpty() }
        assertEquals(listOf(TimeEvent.APP_ID_EXPIRED), heard)
        midnight.operation!!.send()
        await { heard.size == 2 }
        // Each event reaches its own observer once, in the order it fired.
        assertEquals(listOf(TimeEvent.APP_ID_EXPIRED, TimeEvent.MIDNIGHT), heard)
    }
}
