package pch.apps.pchslots.eventbus.ad;

import pch.apps.pchslots.eventbus.EventBus;

import rx.subjects.UnicastSubject;

import timber.log.Timber;

public class AdHelperEventBus {
    public static AdHelperEventBus instance;

    public EventBus<AdEvent> events;

    public static synchronized AdHelperEventBus getInstance() {
        if (instance == null) {
            Timber.tag("AdHelperEventBus").a("Creating new AdHelperEventBus");
            instance = new AdHelperEventBus();
        }
        return instance;
    }

    /**
     * UnicastSubject accepts one subscriber and buffers events until it arrives; after termination
     * getInstance() builds a fresh bus.
     */
    public AdHelperEventBus() {
        // clears the singleton when the subject terminates
        UnicastSubject.State<AdEvent> state = new UnicastSubject.State<AdEvent>(5, false, () -> {
                    instance = null;
                }
        );
        UnicastSubject<AdEvent> subject = new UnicastSubject<>(state);
        events = new EventBus<>(subject);
    }

    /**
     * Calls event.toString() for the log, so a null event throws before being emitted.
     */
    public void dispatchEvent(AdEvent event, String requester) {
        Timber.tag("AdHelperEventBus").a("dispatchEvent  %s, requester : %s", event.toString(), requester);
        events.subject.onNext(event);
    }
}
