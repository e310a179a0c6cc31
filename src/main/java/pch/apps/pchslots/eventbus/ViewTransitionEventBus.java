/*
 * Broadcasts whether the black mask used in view transitions should be enabled or disabled,
 * through one lazily created bus.
 */
package pch.apps.pchslots.eventbus;

import timber.log.Timber;

public class ViewTransitionEventBus {
    public static ViewTransitionEventBus instance;

    public EventBus<BlackMaskState> events;

    public enum BlackMaskState {
        ENABLE,
        DISABLE
    }

    public static synchronized ViewTransitionEventBus getInstance() {
        if (instance == null) {
            Timber.tag("EVENT_BUS_VTRANS").d("Creating new ViewTransitionEventBus");
            instance = new ViewTransitionEventBus();
        }
        return instance;
    }

    public ViewTransitionEventBus() {
        events = EventBus.create();
    }

    /**
     * Each call logs the requester and emits the state; late subscribers get the latest state
     * replayed by the BehaviorSubject.
     */
    public void dispatchState(BlackMaskState state, String requester) {
        Timber.tag("EVENT_BUS_VTRANS").d("dispatchEvent %s, requester : %s", state, requester);
        events.subject.onNext(state);
    }
}
