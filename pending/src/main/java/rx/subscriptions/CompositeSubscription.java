package rx.subscriptions;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that can contain multiple other Subscriptions and will unsubscribe from them all when this is
 * unsubscribed.
 */
public final class CompositeSubscription implements Subscription {

    public Set<Subscription> subscriptions;
    
    public volatile boolean unsubscribed;

    /**
     * Adds a new Subscription to this CompositeSubscription if the
     * CompositeSubscription hasn't been unsubscribed.
     * <p>
     * If a Subscription is added after this CompositeSubscription has been unsubscribed, the Subscription
     * is unsubscribed immediately.
     *
     * @param s The Subscription to add.
     */
    public void add(Subscription s) {
        // A child that is already unsubscribed is ignored, so the set only ever holds live
        // children.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                // Checked again under the lock because unsubscribe may have run since the unlocked
                // read. This second check decides whether the child is kept.
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // Created lazily on the first add. Null means either nothing was added yet
                        // or the set was already cleared.
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when this composite is already unsubscribed, so a late child is released at
        // once instead of being kept.
        s.unsubscribe();
    }
    
    /**
     * Removes the specified Subscription from this CompositeSubscription.
     *
     * @param s The subscription to remove.
     */
    public void remove(Subscription s) {
        if (!unsubscribed) {
            boolean unsubscribe = false;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // Only a child that was actually present gets unsubscribed, and that happens
                // outside the lock. Removing an unknown child does nothing.
                unsubscribe = subscriptions.remove(s);
            }
            if (unsubscribe) {
                s.unsubscribe();
            }
        }
    }

    /**
     * Returns whether this CompositeSubscription has a status of unsubscribed.
     * 
     * @return {@code true} if this CompositeSubscription is currently unsubscribed, {@code false} otherwise.
     */
    @Override public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this CompositeSubscription and remove
     * them from the CompositeSubscription so that the CompositeSubscription is empty.
     */
    @Override public void unsubscribe() {
        if (!unsubscribed) {
            Collection<Subscription> subscriptions;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // The flag and the set are swapped in one locked step. A concurrent add either
                // lands in the set before the swap and is unsubscribed below, or it sees the flag
                // and unsubscribes itself.
                unsubscribed = true;
                subscriptions = this.subscriptions;
                this.subscriptions = null;
            }
            // we will only get here once
            if (subscriptions != null) {
                List<Throwable> es = null;
                // Every child is unsubscribed even if earlier ones throw. Failures are collected
                // and reported together, and es stays null when none failed.
                for (Subscription s : subscriptions) {
                    try {
                        s.unsubscribe();
                    } catch (Throwable e) {
                        if (es == null) {
                            es = new ArrayList<Throwable>();
                        }
                        es.add(e);
                    }
                }
                Exceptions.throwIfAny(es);
            }
        }
    }
}
