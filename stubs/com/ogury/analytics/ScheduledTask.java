// Stand-in for Ogury's com.ogury.analytics.ScheduledTask (Ogury's SDK is not served): the base of Ogury's
// scheduled tasks such as AlarmTask, which keeps the task's context, whether it is to be scheduled and its
// arguments (taskArgs), and names what each task does.
package com.ogury.analytics;

import android.content.Context;

public abstract class ScheduledTask {
    public final Context context;
    public final boolean schedule;
    public final Object[] taskArgs;

    public ScheduledTask(Context context, boolean schedule, Object[] args) {
        this.context = context;
        this.schedule = schedule;
        this.taskArgs = args;
    }

    public abstract void scheduleAlarm();

    public abstract void cancelAlarm();

    public abstract int getTaskType();
}
