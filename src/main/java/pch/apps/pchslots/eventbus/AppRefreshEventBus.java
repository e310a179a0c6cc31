/*
 * Keeps one lazily created bus for refresh events: dispatchEvent logs the requester and emits into
 * a BehaviorSubject, so subscribers that join later still receive the most recent refresh.
 */
package pch.apps.pchslots.eventbus;

import timber.log.Timber;

public class AppRefreshEventBus {
    public static AppRefreshEventBus instance;

    public EventBus<AppRefreshEvent> events;

    public static synchronized AppRefreshEventBus getInstance() {
        if (instance == null) {
            Timber.tag("EVENT_BUS_APP_REFRESH").d("Creating new AppRefreshEventBus");
            instance = new AppRefreshEventBus();
        }
        return instance;
    }

    public AppRefreshEventBus() {
        events = EventBus.create();
    }

    public void dispatchEvent(AppRefreshEvent event, String requester) {
        Timber.tag("EVENT_BUS_APP_REFRESH").d("dispatchEvent  %s, requester : %s", event, requester);
        events.subject.onNext(event);
    }

    public static class AppRefreshEvent {
        public RefreshType refreshType;
        /**
         * Starts false; because the last event is replayed to every new subscriber, consumers can
         * set this to skip a refresh that was already handled.
         */
        public boolean consumed;

        public AppRefreshEvent(RefreshType refreshType) {
            this.refreshType = refreshType;
            consumed = false;
        }

        public static enum RefreshType {
            HOURLY_REFRESH,
            MID_NITE_REFRESH,
            NONE
        }
    }
}
