package rx.subscriptions;

import rx.Subscription;

/**
 * Utilities for working with {@link Subscription} objects.
 */
public final class Subscriptions {

    /**
     * A shared {@link Subscription} that is always unsubscribed.
     */
    public static final Unsubscribed UNSUBSCRIBED = new Unsubscribed();
    
    /**
     * A {@link Subscription} that does nothing when its unsubscribe method is called.
     */
    public static final class Unsubscribed implements Subscription {
        /**
         * Nothing to release: isUnsubscribed is always true, so one shared instance serves
         * everyone.
         */
        @Override public void unsubscribe() { }
        @Override public boolean isUnsubscribed() { return true;  }
    }
}
