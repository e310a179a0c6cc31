/*
 * Delivers ad events through a UnicastSubject, which allows a single subscriber and buffers events
 * emitted before that subscriber arrives.
 */
package pch.apps.pchslots.eventbus.ad;

import pch.apps.pchslots.eventbus.EventBus;

import rx.subjects.UnicastSubject;

import timber.log.Timber;

public class AdHelperEventBus {
    public static AdHelperEventBus instance;

    public EventBus<AdEvent> events;

    public static synchronized AdHelperEventBus getInstance() {
        if (instance == null) {
            Timber.tag("AdHelperEventBus").d("Creating new AdHelperEventBus");
            instance = new AdHelperEventBus();
        }
        return instance;
    }

    public AdHelperEventBus() {
        // clears the singleton when the subject terminates
        UnicastSubject<AdEvent> subject = UnicastSubject.create(5, () -> {
                    instance = null;
                }, false
        );
        events = new EventBus<>(subject);
    }

    public void dispatchEvent(AdEvent event, String requester) {
        Timber.tag("AdHelperEventBus").d("dispatchEvent  %s, requester : %s", event.toString(), requester);
        events.subject.onNext(event);
    }
}
