/*
 * Wraps a BehaviorSubject-backed bus for win dialog events; with no getInstance here, callers
 * construct it themselves.
 */
package pch.apps.pchslots.eventbus.slot_machine;

import pch.apps.pchslots.eventbus.EventBus;

public class SlotsWinDialogEventBus {

    public static SlotsWinDialogEventBus instance;

    public EventBus<SlotsWinDialogEvent> events;

    public SlotsWinDialogEventBus(){
        events = EventBus.create();
    }



    public enum SlotsWinDialogEvent {
        DISMISSED
    }

}
