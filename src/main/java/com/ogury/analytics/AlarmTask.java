/*
 * Schedules and cancels one exact alarm on the elapsed-realtime clock that sends a broadcast to
 * AlarmReceiver, and keeps a boolean preference in step with whether the alarm is wanted. The
 * constructor stores the shared AlarmSettings and sets its interval from the first task argument.
 * scheduleAlarm and cancelAlarm both read context, preferences and delay from that settings
 * object. Both find the pending broadcast by the same receiver intent, request code 0 and one-shot
 * flag, so each can see what the other created.
 */
package com.ogury.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ogury.analytics.receiver.AlarmReceiver;

public class AlarmTask extends ScheduledTask {
    /**
     * Shared AlarmSettings for the context, set in the constructor before any alarm method can
     * run.
     */
    public AlarmSettings settings;

    @Override
    public void cancelAlarm() {
        AlarmSettings current = settings;
        try {
            Intent intent = new Intent(current.context, AlarmReceiver.class);
            // With FLAG_NO_CREATE the lookup returns null when no matching broadcast is pending,
            // so a cancel is only attempted for an alarm that exists.
            if (PendingIntent.getBroadcast(current.context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT) != null) {
                PendingIntent broadcast = PendingIntent.getBroadcast(current.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                ((AlarmManager) current.context.getSystemService("alarm")).cancel(broadcast);
                broadcast.cancel();
            }
        } catch (Exception e) {
            // a failed cancel still clears the stored flag below
        }
        // The flag is set false after the try block, even when no alarm was pending or the cancel
        // threw.
        settings.editor().putBoolean("3ea3f980", false);
        settings.editor().apply();
    }

    @Override
    public void scheduleAlarm() {
        // The flag is stored before the check below reads it back through preferences().
        settings.editor().putBoolean("3ea3f980", true);
        settings.editor().apply();
        AlarmSettings current = settings;
        if (current.preferences().getBoolean("3ea3f980", false)) {
            current.getDelay();
            try {
                Intent intent = new Intent(current.context, AlarmReceiver.class);
                // only set the alarm when no matching one is pending yet
                if (PendingIntent.getBroadcast(current.context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT) == null) {
                    // The delay is added directly to elapsedRealtime(), so it is taken as
                    // milliseconds on a clock that ignores wall-clock changes.
                    PendingIntent broadcast = PendingIntent.getBroadcast(current.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    ((AlarmManager) current.context.getSystemService("alarm"))
                            .setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + current.getDelay(), broadcast);
                }
            } catch (Exception e) {
                // scheduling failures are ignored
            }
        }
    }

    public AlarmTask(Context context, boolean schedule, Object[] args) {
        super(context, schedule, args);
        settings = AlarmSettings.getInstance(context);
        // the interval argument falls back to 60 when it is missing or outside 15..86400
        boolean valid = true;
        // For example, a first argument of 30L passes and sets interval 30, while 10L or 90000L
        // falls outside the range and 60 is used.
        if (taskArgs == null || taskArgs.length < 1 || taskArgs[0] == null || !(taskArgs[0] instanceof Number) || ((Long) taskArgs[0]).longValue() < 15 || ((Long) taskArgs[0]).longValue() > 86400) {
            valid = false;
        }
        settings.setInterval(valid ? ((Long) taskArgs[0]).longValue() : 60, true);
    }

    @Override
    public int getTaskType() {
        return 5;
    }
}
