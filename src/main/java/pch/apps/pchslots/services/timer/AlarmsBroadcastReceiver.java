/*
 * Receives broadcasts and calls the handler when the intent's action equals the action
 * AlarmScheduler builds from actionName, so the receiver and the scheduler must be given the same
 * tag.
 */
package pch.apps.pchslots.services.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import timber.log.Timber;

public class AlarmsBroadcastReceiver extends BroadcastReceiver {

  public String actionName;
  public AlarmsHandler handler;
  public Context context;

  public interface AlarmsHandler {
    void onAlarmFired();
  }

  public AlarmsBroadcastReceiver(String actionName, AlarmsHandler handler) {
    this.actionName = actionName;
    this.handler = handler;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Timber.d("Intent Received - Action: %s", intent.getAction());
    String action = intent.getAction();
    // A null or empty action, or another tag's action, is ignored, and a match with a null handler
    // does nothing.
    if (!TextUtils.isEmpty(action) && action.equals(AlarmScheduler.actionFor(actionName))) {
      if (handler != null) {
        handler.onAlarmFired();
      }
    }
  }
}
