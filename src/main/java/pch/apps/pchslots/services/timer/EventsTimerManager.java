package pch.apps.pchslots.services.timer;

import android.os.Bundle;

/**
 * Observers state their TimeEvent through getEvent. The time given to scheduleEvent is in
 * milliseconds.
 */
public interface EventsTimerManager {

  /**
   * Registers a new timed Event observer to the manager.
   */
  void addObserver(TimeEventObserver observer);

  /**
   * Removes a timed Event observer from the manager
   */
  void removeObserver(TimeEventObserver observer);

  /**
   * Schedules the event to fire in the specified period of time
   * @param timeEvent the event to be scheduled
   * @param time time in milliseconds to schedule the event
   */
  void scheduleEvent(TimeEvent timeEvent, long time);
  /**
   * Available time events
   */
  enum TimeEvent {
    APP_ID_EXPIRED,
    MIDNIGHT,
    APP_LOAD_MANAGER_EXPIRED,
    UI_REFRESH;

    /**
     * Labels for logging only. name() still returns the constant name, so use name() for
     * identifiers or persistence.
     */
    @Override
    public String toString() {
      switch (this) {
        case APP_ID_EXPIRED:
          return "App Id Expired (Hourly Refresh)";
        case MIDNIGHT:
          return "Midnight";
        case APP_LOAD_MANAGER_EXPIRED:
          return "App Load Manager Expired (Forced)";
        case UI_REFRESH:
          return "UI refresh (Forced)";
        default:
          return super.toString();
      }
    }
  }

  /**
   * A observer for a timed event
   */
  interface TimeEventObserver {
    /**
     * @return this Observer's event
     */
    TimeEvent getEvent();

    /**
     * A handler method for the timed event
     * @param params if any
     */
    void onEvent(Bundle params);

    /**
     * @return this Observer's tag
     */
    String getTag();
  }

}
