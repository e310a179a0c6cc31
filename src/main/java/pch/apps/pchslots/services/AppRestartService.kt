/*
 * Restarts the app from a background worker. It stops TimerService, kills every running process
 * whose name equals the package_name string, and waits two seconds. It then fires the package's
 * launcher intent and finally kills its own process.
 */
package pch.apps.pchslots.services

import android.app.ActivityManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Process

import pch.apps.pchslots.R
import pch.apps.pchslots.services.timer.TimerService

class AppRestartService : IntentService("AppRestartService") {

    override fun onHandleIntent(intent: Intent?) {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = activityManager.runningAppProcesses
        stopService(Intent(this, TimerService::class.java))

        val myRunningProcesses = ArrayList<ActivityManager.RunningAppProcessInfo>()
        // Only processes whose name equals the package_name resource match; other processes listed
        // by the ActivityManager are left alone.
        runningProcesses
                .filter { it.processName == getString(R.string.package_name) }
                .forEach { myRunningProcesses.add(it) }

        for (process in myRunningProcesses) {
            Process.killProcess(process.pid)
        }
        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        val appPackageName = getString(R.string.package_name)
        // getLaunchIntentForPackage can return null; the ?. calls then skip the launch, but the
        // own process is still killed below.
        val resumeApp = packageManager.getLaunchIntentForPackage(appPackageName)
        resumeApp?.addCategory(Intent.CATEGORY_LAUNCHER)
        resumeApp?.let { mainLaunchIntent -> startActivity(mainLaunchIntent) }
        stopSelf()
        val pid = Process.myPid()
        Process.killProcess(pid)
    }
}
