/*
 * Holds one lazily created bus carrying app-initialization events; it has no dispatch helper, so
 * publishers and subscribers use events.subject directly. Being a BehaviorSubject, it replays the
 * latest init event to late subscribers.
 */
package pch.apps.pchslots.eventbus;

import timber.log.Timber;

public class AppInitEventBus {
    public static AppInitEventBus instance;
    public EventBus<AppInitEvent> events;

    public static synchronized AppInitEventBus getInstance() {
        if (instance == null) {
            Timber.tag("AppInitEventBus").d("Creating new AppInitEventBus");
            instance = new AppInitEventBus();
        }
        return instance;
    }

    public AppInitEventBus() {
        events = EventBus.create();
    }


    public static class AppInitEvent{
        public Type type;

        public AppInitEvent(Type type) {
            this.type = type;
        }

        public static enum Type {
            LEAN_PLUM_INITIATED
        }
    }

}
