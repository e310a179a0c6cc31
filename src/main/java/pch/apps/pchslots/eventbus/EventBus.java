package pch.apps.pchslots.eventbus;

import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Generic event bus class based on rx java to hold subject for type T
 */
public class EventBus<T> {
    public final Subject<T, T> subject;
    public EventBus(Subject<T, T> subject) {
        this.subject = subject;
    }

    /**
     * Builds a BehaviorSubject: each new subscriber first gets the latest event dispatched, if
     * any, then every later one.
     */
    public static <T> EventBus<T> create() {
        final BehaviorSubject<T> subject = BehaviorSubject.create();
        return new EventBus<>(subject);
    }


}
