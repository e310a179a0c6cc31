/*
 * Bound service that turns time events into broadcast alarms and fans them out to registered
 * observers. On creation it gets its dependencies from a Dagger component cached in the
 * application. It then registers, for each TimeEvent, an AlarmsBroadcastReceiver and builds an
 * AlarmScheduler that shares that event's id. A one-minute Rx timer asks
 * GetTimerNotificationsUseCase for remaining times and schedules the APP_ID_EXPIRED and MIDNIGHT
 * alarms. When an alarm's broadcast arrives, every observer subscribed to that event is called.
 * Clients bind through LocalBinder to add or remove observers or to schedule events directly, and
 * onDestroy tears down the timer, receivers and alarms.
 */
package pch.apps.pchslots.services.timer

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.PCHSlots
import pch.apps.pchslots.dagger.components.BaseApplicationComponent
import pch.apps.pchslots.dagger.components.DaggerServiceInjectorComponent
import pch.apps.pchslots.dagger.components.ServiceInjectorComponent
import pch.apps.pchslots.dagger.modules.ServiceUseCaseModule
import pch.apps.pchslots.mvp.model.use_cases.timer.GetTimerNotificationsUseCase

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.internal.operators.OnSubscribeTimerPeriodically
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class TimerService : Service(), EventsTimerManager {

    @Inject lateinit var mTrueTime: MyTrueTime
    @Inject lateinit var mGetTimerNotificationsUseCase: GetTimerNotificationsUseCase

    /**
     * Holds the periodic timer subscription; it is created in onCreate, then unsubscribed and
     * nulled in onDestroy.
     */
    private var subscriptions: CompositeSubscription? = null
    /**
     * Observers are kept in insertion order and notified on an alarm only when their event
     * matches; addObserver and removeObserver guard against duplicates and unknown entries.
     */
    private val observers = ArrayList<EventsTimerManager.TimeEventObserver>()
    private val receivers = HashMap<EventsTimerManager.TimeEvent, AlarmsBroadcastReceiver>()
    private val schedulers = HashMap<EventsTimerManager.TimeEvent, AlarmScheduler>()
    private val binder: LocalBinder = LocalBinder()

    /**
     * Key under which the injector component of this service is cached in the application.
     */
    private var cacheKey: String? = null

    /**
     * Binding returns this binder, whose serv property hands the running service instance to a
     * client in the same process.
     */
    inner class LocalBinder : Binder() {
        val serv: TimerService
            get() = this@TimerService
    }

    override fun removeObserver(observer: EventsTimerManager.TimeEventObserver) {
        if (!observers.contains(observer)) {
            Timber.w("Trying to unsubscribe observer: %s, which is NOT subscribed to: %s",
                    observer.getTag(), observer.getEvent().toString())
        } else {
            Timber.d("Observer: %s unsubscribed to: %s",
                    observer.getTag(), observer.getEvent().toString())
            observers.remove(observer)
        }
    }

    /**
     * Does nothing when no scheduler exists for the event, which is the case before onCreate has
     * filled the map.
     */
    override fun scheduleEvent(event: EventsTimerManager.TimeEvent, time: Long) {
        schedulers[event]?.schedule(this, time)
    }

    override fun addObserver(observer: EventsTimerManager.TimeEventObserver) {
        if (observers.contains(observer)) {
            Timber.w("Trying to subscribe observer: %s, already subscribed to: %s",
                    observer.getTag(), observer.getEvent().toString())
        } else {
            Timber.d("Observer: %s subscribed to: %s",
                    observer.getTag(), observer.getEvent().toString())
            observers.add(observer)
        }
    }

    /**
     * The tag parameter is ignored; only the formatted message goes to Timber.
     */
    private fun log(tag: String, message: String, vararg args: Any) {
        Timber.d(message, *args)
    }

    /**
     * Builds a fresh injector on top of the application's component; a null application component
     * throws NullPointerException.
     */
    private fun createServiceComponent(slots: PCHSlots): ServiceInjectorComponent {
        var appComponent: BaseApplicationComponent? = slots.applicationComponent
        if (appComponent == null) throw NullPointerException()
        val useCaseModule = ServiceUseCaseModule()
        return DaggerServiceInjectorComponent.builder()
                .baseApplicationComponent(appComponent)
                .serviceUseCaseModule(useCaseModule)
                .build()
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        var component: ServiceInjectorComponent?

        val slots = PCHSlots[this]

        // A new instance starts with a null cacheKey, so this branch generates a random key,
        // builds the component and caches it under that key.
        if (cacheKey == null || cacheKey!!.isEmpty()) {
            val key = UUID.randomUUID().toString()
            cacheKey = key
            component = createServiceComponent(slots)
            slots.putCachedComponent(key, component)
        } else {
            val key = cacheKey
            if (key != null) {
                component = slots.getCachedComponent(key) as ServiceInjectorComponent?
                if (component == null) {
                    Timber.tag("dagger_cache").w("Component was not properly stored in cache or process was killed")
                    Timber.tag("dagger_cache").w("recreating component...")
                    cacheKey = UUID.randomUUID().toString()

                    component = createServiceComponent(slots)
                    // stored under the previous key
                    slots.putCachedComponent(key, component)
                }
            } else {
                component = null
            }
        }

        component!!.injectTimerService(this)
        subscriptions = CompositeSubscription()


        // One broadcast receiver and one alarm scheduler per time event
        for (timeEvent in EventsTimerManager.TimeEvent.values()) {
            val id: String = timeEvent.toString()
            val handler: AlarmsBroadcastReceiver.AlarmsHandler = object : AlarmsBroadcastReceiver.AlarmsHandler {
                // Runs when the event's broadcast arrives; each observer whose event equals this
                // loop's timeEvent gets onEvent with a null argument.
                override fun onAlarmFired() {
                    for (observer in observers) {
                        if (observer.getEvent() == timeEvent) {
                            observer.onEvent(null)
                        }
                    }
                }
            }

            // The receiver and the scheduler below share the same id, and the receiver is
            // registered for the action AlarmScheduler.actionFor builds from the receiver's action
            // name.
            val receiver = AlarmsBroadcastReceiver(id, handler)
            receiver.context = this
            val intentFilter = IntentFilter(AlarmScheduler.actionFor(receiver.actionName))
            registerReceiver(receiver, intentFilter)
            receivers[timeEvent] = receiver

            val scheduler = AlarmScheduler(id, mTrueTime)
            schedulers[timeEvent] = scheduler
        }
        Timber.d("Scheduling alarms process started and will be periodically executed, after 1 minute")

        // Emits immediately (initial delay 0) and then once per minute on the computation
        // scheduler, so alarms are scheduled at start and refreshed every minute.
        val everyMinute = OnSubscribeTimerPeriodically(0L, 1L, TimeUnit.MINUTES, Schedulers.computation())
        val subscription = Observable
                .unsafeCreate(everyMinute)
                .flatMap { mGetTimerNotificationsUseCase.getNotificationsRemainingTime() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Action1<GetTimerNotificationsUseCase.Notifications> { notifications: GetTimerNotificationsUseCase.Notifications ->
                    log(TimerService::class.java.simpleName, "Scheduling alarms")
                    val appLoadExpired = notifications.appLoadExpired()
                    // A negative value skips scheduling: an appLoadExpired() of -1 leaves the
                    // APP_ID_EXPIRED alarm untouched, while 0 is still scheduled.
                    if (appLoadExpired >= 0) {
                        schedulers[EventsTimerManager.TimeEvent.APP_ID_EXPIRED]?.schedule(this@TimerService, appLoadExpired)
                    }
                    val midnight = notifications.midnight()
                    if (midnight >= 0) {
                        schedulers[EventsTimerManager.TimeEvent.MIDNIGHT]?.schedule(this@TimerService, midnight)
                    }
                }, Action1<Throwable> { error: Throwable? -> Timber.e(error, "Something went wrong") })
        subscriptions?.add(subscription)
    }


    override fun onDestroy() {
        Timber.d("DESTROY")
        subscriptions?.unsubscribe()
        subscriptions = null
        var receiver: AlarmsBroadcastReceiver
        for (receiverEntry in receivers) {
            receiver = receiverEntry.value
            // Each receiver is unregistered from the context stored on it in onCreate, which is
            // this service.
            receiver.context?.unregisterReceiver(receiver)
        }
        var scheduler: AlarmScheduler
        for (schedulersEntry in schedulers) {
            scheduler = schedulersEntry.value
            // Each scheduler's cancel gets this service as its context, the same context passed
            // when alarms were scheduled.
            scheduler.cancel(this)
        }
        super.onDestroy()
    }
}
