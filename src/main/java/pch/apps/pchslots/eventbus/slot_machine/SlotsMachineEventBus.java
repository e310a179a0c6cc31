/*
 * Carries slot machine events to one subscriber through a UnicastSubject that queues events until
 * that subscriber arrives, using the same self-resetting singleton scheme as the ad bus.
 */
package pch.apps.pchslots.eventbus.slot_machine;

import pch.apps.pchslots.eventbus.EventBus;

import rx.subjects.UnicastSubject;

import timber.log.Timber;

public class SlotsMachineEventBus {
    public static SlotsMachineEventBus instance;

    public EventBus<SlotMachineEvent> events;

    public static synchronized SlotsMachineEventBus getInstance() {

        if (instance == null) {
            Timber.tag(SlotsMachineEventBus.class.getSimpleName()).d("Creating new %s", SlotsMachineEventBus.class.getSimpleName());
            instance = new SlotsMachineEventBus();
        }
        return instance;
    }

    public SlotsMachineEventBus() {
        // clears the singleton when the subject terminates
        UnicastSubject<SlotMachineEvent> subject = UnicastSubject.create(2, () -> {
                    instance = null;
                }, false
        );
        events = new EventBus<>(subject);
    }
}
