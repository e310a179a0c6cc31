/*
 * Runs the developer actions of the QA tools screen: each action number stands for one button, and
 * every branch casts target to QAToolsActivity. Most branches change state through the activity's
 * app preferences or its timer manager. They then finish the activity, show its exit message or
 * refresh its displayed info. An action outside 0 to 12 throws NullPointerException. The
 * companion's startActivityLogged is the path used here to launch another activity.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.applovin.sdk.AppLovinSdk
import com.safedk.android.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.services.timer.EventsTimerManager
import pch.apps.pchslots.ui.QAToolsActivity
import timber.log.Timber

/**
 * Click handler for the buttons of the QA tools screen; [action] selects the button.
 */
class QaToolsClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as QAToolsActivity
                Timber.d("emailTransactionLog")
                // Builds a send intent for the transaction log text shown on screen. Its subject
                // carries the current time, formatted as yyyy-MM-dd'T'HH:mm:ss in the New York
                // time zone and prefixed with "EST ".
                val i: Intent? = Intent(Intent.ACTION_SEND)
                i!!.type = "message/rfc822"
                val tz = TimeZone.getTimeZone("America/New_York")
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                df.timeZone = tz
                val nowAsISO = "EST " + df.format(Date())
                i.putExtra(Intent.EXTRA_SUBJECT, "Transaction Log $nowAsISO")
                i.putExtra(Intent.EXTRA_TEXT, activity.findViewById<TextView>(R.id.tvTransactionLog).text)
                // If no app can handle the chooser, the ActivityNotFoundException is logged and
                // the click has no other effect.
                try {
                    startActivityLogged(activity, Intent.createChooser(i, "Send mail..."))
                } catch (ex: android.content.ActivityNotFoundException) {
                    Timber.e("emailTransactionLog " + ex.message)
                }
            }
            1 -> {
                val activity = target as QAToolsActivity
                // Toggles the stored flag to the opposite of the current platform info, then
                // populateInfo shows the platform, which is read from the flag on each call.
                if (activity.getQaPresenter().isAlphaVersionEnabled()) {
                    activity.getAppPref().setPlatformAlphaEnabled(false)
                    Timber.d("Alpha platform disabled!")
                } else {
                    activity.getAppPref().setPlatformAlphaEnabled(true)
                    Timber.d("Alpha platform enabled!")
                }
                activity.populateInfo()

                // Logs the platform and client version as read back after the flag change.
                Timber.d("Platform: " + activity.getQaPresenter().platform + activity.getQaPresenter().clientVersion)
            }
            2 -> {
                val activity = target as QAToolsActivity
                // Without a timer manager the click does nothing and the screen stays open.
                // Otherwise the app load expiry event is scheduled 5000 ms out, which matches the
                // 5 seconds in the toast, and the screen closes.
                if (activity.timerManager != null) {
                    Toast.makeText(activity, "App load refresh will take place in 5 seconds...", Toast.LENGTH_SHORT).show()
                    activity.timerManager?.scheduleEvent(EventsTimerManager.TimeEvent.APP_LOAD_MANAGER_EXPIRED, 5000L)
                    activity.finish()
                }
            }
            3 -> {
                val activity = target as QAToolsActivity
                // Same pattern as action 2, but it schedules the UI refresh event instead.
                if (activity.timerManager != null) {
                    Toast.makeText(activity, "Resetting count down...few seconds left!", Toast.LENGTH_SHORT).show()
                    activity.timerManager?.scheduleEvent(EventsTimerManager.TimeEvent.UI_REFRESH, 5000L)
                    activity.finish()
                }
            }
            4 -> {
                // Actions 4, 5 and 6 differ only in the logged text and in the Server value passed
                // to switchServer.
                Timber.d("Using QA Server>>> qa.backend.example/api")
                QAToolsActivity.switchServer(target as QAToolsActivity, Server.QA)
            }
            5 -> {
                Timber.d("Using Staging Server >>> stg.backend.example/api")
                QAToolsActivity.switchServer(target as QAToolsActivity, Server.STAGING)
            }
            6 -> {
                Timber.d("Using Prod Server >>> backend.example/api")
                QAToolsActivity.switchServer(target as QAToolsActivity, Server.PROD)
            }
            7 -> {
                ((target as QAToolsActivity).applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            }
            8 -> {
                (target as QAToolsActivity).showMaintenanceDialog()
            }
            9 -> {
                // Stores the break mid tier flag and shows the exit message; this branch only ever
                // sets the flag to true.
                Timber.d("breakMidtier")
                (target as QAToolsActivity).getAppPref().setBreakMidTier(true)
                (target as QAToolsActivity).showExitMessage()
            }
            10 -> {
                // Flips the stored ads flag and shows the matching string both as a toast and as
                // the clicked button's label, so the clicked view must be an AppCompatButton.
                if (!(target as QAToolsActivity).getAppPref().isAdsDisabled()) {
                    (target as QAToolsActivity).getAppPref().setDisableAds(true)
                    val disable = (target as QAToolsActivity).getString(R.string.dev_tools_disable_ads)
                    Toast.makeText(target as QAToolsActivity, disable, Toast.LENGTH_LONG).show()
                    if (v != null) {
                        (v as AppCompatButton).text = disable
                    } else throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.widget.AppCompatButton")
                } else {
                    (target as QAToolsActivity).getAppPref().setDisableAds(false)
                    val enable = (target as QAToolsActivity).getString(R.string.dev_tools_enable_ads)
                    Toast.makeText(target as QAToolsActivity, enable, Toast.LENGTH_LONG).show()
                    if (v != null) {
                        (v as AppCompatButton).text = enable
                    } else throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.widget.AppCompatButton")
                }
            }
            11 -> {
                AppLovinSdk.getInstance(target as QAToolsActivity).showMediationDebugger()
            }
            12 -> {
                // toggleOff holds the new stored value, the opposite of the current flag, and it
                // picks both the button label and the toast text.
                val toggleOff = !(target as QAToolsActivity).getAppPref().isLeanplumLogsEnabled()
                (target as QAToolsActivity).getAppPref().setLeanplumLogsEnabled(toggleOff)
                // string resource ids for the button label and the confirmation toast
                val str = if (toggleOff) 2131755537 else 2131755535
                (target as QAToolsActivity).findViewById<AnimatedButton>(R.id.btnLeanplumToggle).setText(str)
                val toast = if (toggleOff) 2131755536 else 2131755538
                Toast.makeText(target as QAToolsActivity, toast, Toast.LENGTH_LONG).show()
                (target as QAToolsActivity).showExitMessage()
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * JvmStatic lets Java callers invoke startActivityLogged as a static method on the class.
     */
    companion object {
        /**
         * Logs the call, then starts the activity unless the intent is null.
         */
        @JvmStatic
        fun startActivityLogged(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
