// Stand-in for Ogury's com.ogury.analytics.receiver.AlarmReceiver (Ogury's SDK is not served; it only
// reaches Ogury's analytics service): the broadcast receiver that AlarmTask's alarm wakes. The stand-in
// logs the wake-up and sends nothing.
package com.ogury.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OguryAnalytics", "alarm received");
    }
}
