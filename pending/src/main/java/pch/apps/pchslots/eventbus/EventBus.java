package pch.apps.pchslots.eventbus;

import rx.subjects.BehaviorSubject;
import rx.subjects.BehaviorSubject$1;
import rx.subjects.Subject;
import rx.subjects.SubjectSubscriptionManager;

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
        SubjectSubscriptionManager<T> ssm = new SubjectSubscriptionManager<>();
        ssm.e = ssm.d = new BehaviorSubject$1(ssm);
        final BehaviorSubject<T> subject = new BehaviorSubject<>(ssm, ssm);
        return new EventBus<>(subject);
    }


}
