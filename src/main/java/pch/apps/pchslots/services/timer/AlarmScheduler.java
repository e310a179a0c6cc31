package pch.apps.pchslots.services.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import pch.apps.libraries.utils.time.MyTrueTime;

import timber.log.Timber;

/**
 * A manager class that allows scheduling and canceling of alarms at will
 */
public class AlarmScheduler {

  /**
   * Wall-clock millis of the pending alarm. A value at or before the current trueTime means
   * nothing is scheduled.
   */
  public long alarmTime;
  public PendingIntent pendingIntent;
  public String tag;
  public MyTrueTime trueTime;

  /**
   * Constructor
   * @param tag unique tag to identify this manager
   * @param trueTime MyTrueTime instance used to obtain the current time for schedules
   */
  public AlarmScheduler(String tag, MyTrueTime trueTime) {
    this.tag = tag;
    this.trueTime = trueTime;
  }

  /**
   * @return the intent action associated to the specified tag
   */
  public static String actionFor(String tag) {
    // Receivers must match this exact action. For example, tag "MIDNIGHT" gives
    // "pch.apps.pchslots.services.timer.AlarmScheduler.MIDNIGHT".
    return "pch.apps.pchslots.services.timer.AlarmScheduler." + tag;
  }

  /**
   * Cancels the specified pending alarm (if any)
   */
  public void cancel(@NonNull Context context) {
    Timber.d("%s Alarm CANCEL request...", tag);
    // Only an alarm still in the future is cancelled; alarmTime is then reset.
    if (isScheduled()) {
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (pendingIntent != null) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
      }
      pendingIntent = null;
      alarmTime = 0;
      Timber.d("%s Alarm CANCELED", tag);
    } else {
      Timber.d("No pending %s alarm was set up previously...doing nothing", tag);
    }
  }

  /**
   * @return true if there is an alarm already scheduled
   */
  public final boolean isScheduled() {
    // Uses trueTime rather than the device clock. A time equal to now counts as not scheduled.
    return alarmTime > trueTime.getCurrentTime().getTime();
  }

  /**
   * Schedules an alarm with the specified period starting now.
   * @param context to be used when dealing with the system's Alarm service
   * @param period expressed in milliseconds since now
   */
  public void schedule(@NonNull Context context, long period) {
    // Absolute RTC target. For example, a trueTime of 10:00:00 plus a period of 900000 gives
    // 10:15:00.
    long alarmTime = trueTime.getCurrentTime().getTime() + period;
    Timber.d("%s Alarm SCHEDULE request (%s minutes)", tag, period / 60000);
    // Only an earlier target replaces a pending alarm; a request for a later time keeps the
    // existing one.
    if (!isScheduled() || this.alarmTime > alarmTime) {
      if (isScheduled()) {
        Timber.d("%s Alarm already SCHEDULED but in a longer period of time (%s minutes) ..." +
                " cancelling existing one", tag, (this.alarmTime - trueTime.getCurrentTime().getTime())/60000);
        // Cancel before rebuilding so the previous PendingIntent is removed from AlarmManager.
        cancel(context);
      }
      Timber.d("%s Alarm SCHEDULED", tag);
      Intent intent = new Intent(AlarmScheduler.actionFor(tag));
      // Request code 0 plus one action per tag gives one PendingIntent identity per tag.
      this.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // RTC does not wake the device, so delivery may wait until the device is awake.
      alarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
      this.alarmTime = alarmTime;
    } else {
      Timber.d("%s Alarm already SCHEDULED but in a shorter period of time (%s minutes). Keeping with previous schedule",
              tag, (this.alarmTime - trueTime.getCurrentTime().getTime())/60000);
    }
  }

}
