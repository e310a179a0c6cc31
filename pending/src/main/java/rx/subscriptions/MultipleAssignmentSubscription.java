/*
 * Wraps a SequentialSubscription created at construction and hands both the unsubscribe call and
 * the unsubscribed check to it, so all state lives in that one object.
 */
package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

/**
 * Subscription whose state is held by a {@link SequentialSubscription}.
 */
public final class MultipleAssignmentSubscription implements Subscription {

    /**
     * Created once in the constructor and never replaced.
     */
    public final SequentialSubscription sequentialSubscription;

    public MultipleAssignmentSubscription() {
        sequentialSubscription = new SequentialSubscription();
    }

    @Override
    public boolean isUnsubscribed() {
        return sequentialSubscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        sequentialSubscription.unsubscribe();
    }
}
