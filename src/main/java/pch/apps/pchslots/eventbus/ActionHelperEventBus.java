/*
 * Provides one shared bus for action-helper events: getInstance lazily builds it, dispatchEvent
 * logs and pushes an event into the underlying subject, and observeEvents hands that same subject
 * to subscribers. Because EventBus.create backs it with a BehaviorSubject, a new subscriber
 * immediately receives the last dispatched event, so the mutable handled flag lets consumers mark
 * an event already acted on.
 */
package pch.apps.pchslots.eventbus;

import rx.Observable;

import timber.log.Timber;

public class ActionHelperEventBus {
    public static ActionHelperEventBus instance;

    public EventBus<ActionHelperEvent> events;

    public static synchronized ActionHelperEventBus getInstance() {
        if (instance == null) {
            Timber.tag("EVENT_BUS_ACTION_HELPER").d("Creating new ActionHelperEventBus");
            instance = new ActionHelperEventBus();
        }
        return instance;
    }

    public ActionHelperEventBus() {
        events = EventBus.create();
    }

    /**
     * The event must be non-null because its type is read for the log before it is emitted.
     */
    public void dispatchEvent(ActionHelperEvent event, String requester) {
        Timber.tag("EVENT_BUS_ACTION_HELPER").d("dispatchEvent  %s, requester : %s", event.type, requester);
        events.subject.onNext(event);
    }

    public Observable<ActionHelperEvent> observeEvents() {
        Timber.tag("EVENT_BUS_ACTION_HELPER").d("subscribeToEvent  ActionHelperEventBus");
        return events.subject;
    }


    public static class ActionHelperEvent {
        public ActionHelperEventType type;
        public String details;
        public boolean handled = false;

        public ActionHelperEvent(ActionHelperEventType type) {
            this.type = type;
            details = "";
        }

        public ActionHelperEvent(ActionHelperEventType type, String details, String otherInfo) {
            this.type = type;
            this.details = details;
        }

        public static enum ActionHelperEventType {
            CONTENT_PATH_DONE,
            PENDING_CONTENT_PATH_DONE,
            ACTION_ERROR,
            ACTION_ALREADY_PLAYED,
            NONE,
            BACK,
            CP_RESET;
        }
    }

}
