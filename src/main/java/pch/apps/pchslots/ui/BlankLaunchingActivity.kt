/*
 * Shows a transparent splash screen that passes the launching intent on to MainActivity. onCreate
 * sets the layout, lets content draw under the status bar, creates the Handler and calls the
 * presenter's init. onResume asks the presenter to await Leanplum readiness, and onPause detaches
 * the view again. startLaunch, the LaunchingView callback, copies the extras and data URI into an
 * intent for MainActivity, starts it, then schedules finish after 3000 ms. onDestroy removes that
 * pending finish.
 */
package pch.apps.pchslots.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.safedk.android.utils.Logger
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.mvp.presenter.LaunchPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.LaunchingView
import pch.apps.pchslots.ui.base.BaseActivity
import timber.log.Timber

class BlankLaunchingActivity : BaseActivity<LaunchingView>(), LaunchingView {

    /**
     * Created in onCreate; it holds the delayed finish posted by startLaunch and is cleared in
     * onDestroy.
     */
    private var handler: Handler? = null

    @Inject
    lateinit var mLaunchPresenter: LaunchPresenter

    @Inject
    lateinit var mResourceHandler: ResourceHandler

    override fun injectComponent(component: ActivityInjectorComponent) {
        component.injectBlankLaunchingActivity(this)
    }

    /**
     * Returns true because onCreate calls setContentView itself.
     */
    override fun usesManualContentView(): Boolean {
        return true
    }

    override fun getContainerId(): Int {
        return R.layout.activity_transparent_splash
    }

    override fun getMainView(): LaunchingView {
        return this
    }

    override fun getPresenter(): Presenter<LaunchingView> {
        return mLaunchPresenter
    }

    /**
     * No fragments are hosted here, so every tag yields null.
     */
    override fun createFragment(tag: String, extras: Bundle?): Fragment? {
        return null
    }

    /**
     * Does nothing, so the callback is never invoked from this screen.
     */
    override fun showOptionDialog(resId: Int, optionLabel: String, callback: () -> Unit) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transparent_splash)

        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar while
        // keeping insets fixed.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        handler = Handler()

        Timber.d("BlankLaunchingActivity  onCreate")
        // The handler is assigned before init, so a startLaunch reached during init already finds
        // it non-null; otherwise handler?. would skip the delayed finish.
        mLaunchPresenter.init()
    }

    override fun startLaunch() {

        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.apply {
            // Extras are copied only when present, and the data URI only when non-null, so
            // MainActivity receives the same launch payload.
            if (intent.extras != null) {
                putExtras(intent.extras!!)
            }
            this@BlankLaunchingActivity.intent.data?.let { data = it }
        }
        safedkStartActivity(this, mainIntent)

        // The activity stays alive 3000 ms after starting MainActivity; if it is destroyed sooner,
        // onDestroy drops this callback.
        handler?.postDelayed({finish()},3000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so the delayed finish cannot run after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("BlankLaunchingActivity  onNewIntent")
    }

    override fun onPause() {
        // The view is detached on every pause, and onResume starts the Leanplum wait again each
        // time.
        mLaunchPresenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mLaunchPresenter.awaitLeanplumReady()
    }

    /**
     * The dialog has an empty title and takes its message from ResourceHandler for the given
     * resource id.
     */
    override fun showErrorDialogFromResource(resId: Int) {
        BasicDialogFactory.createAlertDialog(
            this,
            "",
            mResourceHandler.getErrorMessage(resId)
        ).show()
    }

    companion object {
        // Reports the call to SafeDK before starting the activity; a null intent is ignored
        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
