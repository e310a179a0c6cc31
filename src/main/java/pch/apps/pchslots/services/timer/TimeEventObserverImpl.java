/*
 * Adapts an event, a tag and an EventHandler callback into a TimeEventObserver that an
 * EventsTimerManager can register; getEvent and getTag return the stored values and onEvent
 * forwards to the handler.
 */
package pch.apps.pchslots.services.timer;

import android.os.Bundle;

public class TimeEventObserverImpl implements EventsTimerManager.TimeEventObserver {

  public EventsTimerManager.TimeEvent event;
  public String tag;
  public EventHandler handler;

  public interface EventHandler {
    void onEvent(Bundle params);
  }

  public TimeEventObserverImpl(EventsTimerManager.TimeEvent event, String tag, EventHandler handler) {
    this.event = event;
    this.tag = tag;
    this.handler = handler;
  }

  @Override
  public EventsTimerManager.TimeEvent getEvent() {
    return event;
  }

  @Override
  public void onEvent(Bundle params) {
    handler.onEvent(null);
  }

  @Override
  public String getTag() {
    return tag;
  }
}
