/*
 * Provides a QA screen that shows user and server details, toggles ads, Leanplum logging and the
 * alpha platform, and switches servers. onCreate fills in the text and button labels from AppPref
 * and the presenter. It wires each button to a QaToolsClickListener given an integer and this
 * activity. It also binds TimerService so timerManager can be filled in, and onDestroy unbinds it.
 * switchServer clears preferences, stores the new server and shows an exit dialog whose OK calls
 * restartApp, which can start AppRestartService before ending the process.
 */
package pch.apps.pchslots.ui

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlin.system.exitProcess
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.secret_spot.QAToolsPresenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.services.AppRestartService
import pch.apps.pchslots.services.SimpleServiceConnection
import pch.apps.pchslots.services.timer.EventsTimerManager
import pch.apps.pchslots.services.timer.TimerService
import pch.apps.pchslots.ui.base.BaseActivity
import pch.apps.pchslots.utils.cons.Constants
import unnamed.QaToolsClickListener

class QAToolsActivity : BaseActivity<View>(), pch.apps.pchslots.mvp.view.View {

    /**
     * Returned by getContainerId.
     */
    private val layoutId = R.layout.activity_qatools

    @Inject lateinit var mPresenter: QAToolsPresenter
    @Inject lateinit var mAppPref: AppPref

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Null until onServiceConnected delivers the binder, so any reader must handle null.
     */
    internal var timerManager: EventsTimerManager? = null
    /**
     * Kept so onDestroy unbinds the same connection that onCreate bound.
     */
    private var serviceConnection:ServiceConnection? = null


    override fun getContainerId(): Int = layoutId

    override fun getPresenter(): Presenter<View> = mPresenter

    override fun showOptionDialog(
        resId: Int,
        optionLabel: String,
        callback: () -> Unit
    ) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, resId, optionLabel, callback).dialog.show()
    }

    override fun createFragment(tag: String, extras: Bundle?): Fragment? = null

    override fun injectComponent(component: ActivityInjectorComponent) {
        component.injectQAToolsActivity(this)
    }

    /**
     * Exposes the injected AppPref to callers outside the class.
     */
    fun getAppPref(): AppPref = this.mAppPref

    /**
     * Back closes this screen directly with finish.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The up arrow is shown only when an action bar exists.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        populateInfo()

        serviceConnection = object: SimpleServiceConnection() {
            override
            fun onServiceConnected(name:ComponentName, service:IBinder) {
                // The cast assumes TimerService returns its LocalBinder; any other binder type
                // would throw ClassCastException.
                val binder:TimerService.LocalBinder = service as TimerService.LocalBinder
                timerManager = binder.serv
            }
        }
        // Always non-null here because it was assigned on the line above; BIND_AUTO_CREATE starts
        // the service if needed.
        serviceConnection?.let {
            bindService(Intent(this, TimerService::class.java), it, BIND_AUTO_CREATE)
        }
    }

    override fun onDestroy() {
        serviceConnection?.let {
            unbindService(it)
        }
        super.onDestroy()
    }

    fun getQaPresenter(): QAToolsPresenter {
        return mPresenter
    }

    /**
     * Labels are set once per call from current preferences, so they change only when populateInfo
     * runs again.
     */
    fun populateInfo() {
        val currentInfoBuilder = StringBuilder("Username: ").apply {
            append(mAppPref.getUserFirstName())
            append(" ")
            append(mAppPref.getUserLastName())
            append("\nEmail: ")
            append(mAppPref.getUserEmailDecrypted())
            append("\nCurrent Server: ")
            append(Constants.Urls.midtierUrl)
            append("\nApp Version: 2.0.0.692")
            append("\nPlatform: ")
            append(mPresenter.platform)
            append("\nClient Version: ")
            append(mPresenter.clientVersion)
        }

        findViewById<TextView>(R.id.tvCurrentInfo).text = currentInfoBuilder.toString()
        findViewById<TextView>(R.id.tvTransactionLog).text = mAppPref.getHttpTransactions()
		// When ads are disabled the button offers "Enable Ads", otherwise "Disable Ads".
		findViewById<AnimatedButton>(R.id.btnAdToggle).apply {
            text =
                if (mAppPref.isAdsDisabled()) {
                    "Enable Ads"
                } else {
                    "Disable Ads"
                }
        }

        findViewById<AnimatedButton>(R.id.btnLeanplumToggle).apply {
            text = getString(
                if (mAppPref.isLeanplumLogsEnabled()) {
                    R.string.leanplum_enabled
                } else {
                    R.string.leanplum_disabled
                }
            )
        }

        findViewById<AnimatedButton>(R.id.btnPlatform).apply {
            text =
                if (mPresenter.isAlphaVersionEnabled()) {
                    "Alpha Platform Enabled"
                } else {
                    "Alpha Platform Disabled"
                }
        }

        // Each button gets its own QaToolsClickListener built from an integer and this activity;
        // the toggle buttons get theirs after their labels are set.
        findViewById<AnimatedButton>(R.id.btn_qa).setOnClickListener(QaToolsClickListener(4, this))
        findViewById<AnimatedButton>(R.id.btn_staging).setOnClickListener(QaToolsClickListener(5, this))
        findViewById<AnimatedButton>(R.id.btn_prod).setOnClickListener(QaToolsClickListener(6, this))
        findViewById<AnimatedButton>(R.id.btn_clear_exit).setOnClickListener(QaToolsClickListener(7, this))
        findViewById<AnimatedButton>(R.id.btn_maintenance_dialog).setOnClickListener(QaToolsClickListener(8, this))
        findViewById<AnimatedButton>(R.id.btn_break_mid_tier).setOnClickListener(QaToolsClickListener(9, this))
		findViewById<AnimatedButton>(R.id.btnAdToggle).setOnClickListener(QaToolsClickListener(10, this))
        findViewById<AnimatedButton>(R.id.btnAppLovinMAXDebugger).setOnClickListener(QaToolsClickListener(11, this))
        findViewById<AnimatedButton>(R.id.btnLeanplumToggle).setOnClickListener(QaToolsClickListener(12, this))
        findViewById<AnimatedButton>(R.id.btn_email_transaction_log).setOnClickListener(QaToolsClickListener(0, this))
        findViewById<AnimatedButton>(R.id.btnPlatform).setOnClickListener(QaToolsClickListener(1, this))
        findViewById<AnimatedButton>(R.id.btn_app_load_refresh).setOnClickListener(QaToolsClickListener(2, this))
        findViewById<AnimatedButton>(R.id.btn_reset_count_down).setOnClickListener(QaToolsClickListener(3, this))
    }

    /**
     * Pressing OK calls restartApp, so dismissing with OK ends the process.
     */
    fun showExitMessage() {
        BasicDialogFactory.createBasicDialog(
            this,
            "",
            getString(R.string.qa_tools_exit_warning),
            R.drawable.warning,
            getString(R.string.ok)
        ) {
            restartApp(this)
        }.show()
    }

    companion object {
        @JvmStatic
        fun restartApp(activity: QAToolsActivity): Nothing {
            val needsRestart = activity.findViewById<CheckBox>(R.id.cbAutoRestart)
            // AppRestartService is started only when the auto-restart checkbox is ticked, and
            // before the process exits.
            if (needsRestart.isChecked) {
                activity.startService(Intent(activity, AppRestartService::class.java))
            }

            // finishAffinity closes every activity in the task before the process is killed.
            activity.finishAffinity()
            exitProcess(0)
        }

        @JvmStatic
        fun switchServer(activity: QAToolsActivity, server: Server) {
                // clearAll runs first so the server value written next is not wiped by it.
                activity.mAppPref.clearAll()
                activity.mAppPref.setServer(server.value)
                // Resets the break-mid-tier flag after the clear, then the exit dialog leads to
                // restartApp.
                activity.mAppPref.setBreakMidTier(false)
                activity.showExitMessage()
        }
    }

    override fun showErrorDialogFromResource(resId: Int) {
     // Builds the dialog through ErrorDialogFactory with resourceHandler for the given resource
     // id.
     ErrorDialogFactory.createErrorDialog(this, resourceHandler, resId).dialog.show()
    }

    override fun getMainView(): View = this

}
