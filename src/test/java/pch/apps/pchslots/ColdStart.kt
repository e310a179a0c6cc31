package pch.apps.pchslots

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pch.apps.pchslots.services.timer.TimerService
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.splash.OldSplashView
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer
import timber.log.Timber

/**
 * A cold start of the app under Robolectric, against the stand-in server: the launcher intent of
 * the manifest, then every activity the app starts, with the main looper running until MainActivity
 * shows its first screen after the splash. Used by the start command (StartDriver) and the cold
 * start test.
 */
class ColdStart {

    /**
     * The activities started so far and still alive, the first started at the bottom.
     */
    val stack = ArrayList<ActivityController<out Activity>>()

    /**
     * The classes of the activities started, in order.
     */
    val started = ArrayList<Class<out Activity>>()

    /**
     * Whether MainActivity has shown its splash.
     */
    val splashShown: Boolean
        get() = splashScreen != null

    /**
     * The screen ([describe]) when the splash was first seen, or null.
     */
    var splashScreen: String? = null
        /**
         * Set only by firstScreenTag, at the first sight of the splash.
         */
        private set

    /**
     * Starts the stand-in server and points the app's server origin at it.
     */
    fun startServer(): String {
        val origin = StandInServer.start()
        Constants.Urls.serverOrigin = origin
        return origin
    }

    /**
     * Ends the run: the activities and the timer service are destroyed, so that nothing of this run
     * stays subscribed to the app's static event buses, or ticks, in the next test; the server stops.
     */
    fun stopServer() {
        // The activities go before the timer service they may be bound to.
        quit()
        timer?.destroy()
        StandInServer.stop()
    }

    /**
     * Launches the launcher intent (or a link the app opens) and runs the looper until MainActivity shows a screen after the
     * splash, or fails after [timeout].
     */
    fun launch(timeout: Duration = Duration.ofSeconds(90), link: String? = null): MainActivity {
        // The app's Timber logs go to the console (stderr, apart from the screens).
        if (Timber.treeCount == 0) {
            // Only the first launch in the JVM plants a tree; a second tree would print every line
            // twice.
            ShadowLog.stream = System.err
            Timber.plant(Timber.DebugTree())
        }
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw AssertionError("The manifest declares no launcher activity")
        // Frames follow the looper's clock, as on a device: an animation moves on only while
        // step() lets time pass (by default each frame would move the clock on by itself, and the
        // splash would come and go within one step).
        ShadowChoreographer.setPaused(true)
        // A bound service answers with its own binder, as the system gives it (by default the
        // connection would get none).
        timer?.destroy()
        // Kept in timer so that stopServer, or the next launch, can destroy it.
        val service = Robolectric.buildService(TimerService::class.java).create().also { timer = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java),
            service.onBind(Intent(app, TimerService::class.java)))
        // The device's store app (a blank screen) answers market:// links.
        val store = ComponentName("com.android.vending", Activity::class.java.name)
        // Registered on each launch; addActivityIfNotPresent leaves an entry from an earlier
        // launch alone.
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        // A link replaces the launcher intent and is resolved through the manifest's filters in
        // start().
        start(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: launcher)
        // A wall-clock deadline: the looper's clock moves 100 ms per step however fast steps run,
        // so it cannot bound the wait.
        val deadline = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < deadline) {
            step()
            // Only a MainActivity on top counts; one under another activity keeps the loop
            // stepping.
            val main = stack.lastOrNull()?.get() as? MainActivity
            if (main != null && firstScreenTag(main) != null) {
                return main
            }
        }
        throw AssertionError("MainActivity showed no screen after the splash within $timeout\n" + describe())
    }

    /**
     * The tag of the screen MainActivity shows once the splash is gone, or null while the splash
     * is still up.
     */
    fun firstScreenTag(main: MainActivity): String? {
        // The first sighting is recorded, so splashShown is true even when the splash is gone
        // before launch returns.
        if (shownViews(main.window.decorView).any { it is OldSplashView }) {
            if (splashScreen == null) {
                splashScreen = describe()
            }
            return null
        }
        // The first visible fragment's tag; null while none is shown, which keeps launch stepping.
        return main.supportFragmentManager.fragments
            .firstOrNull { it.isVisible && it.view?.isShown == true }
            ?.tag
    }

    /**
     * Lets the app work for a moment: the main looper runs its due and delayed tasks (its clock
     * moves on by 100 ms), background threads get real time, finished activities are destroyed and
     * the activities they started are launched; the one below a finished top activity gets its result
     * and resumes.
     */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        // A copy, since start() and remove() change the stack inside the loop.
        for (controller in ArrayList(stack)) {
            val activity = controller.get()
            val forResult = shadowOf(activity).nextStartedActivityForResult
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                start(next)
                // Only a start for result records a request code, matched by intent identity and
                // keyed by the new controller, now stack.last().
                forResult?.takeIf { it.intent === next }?.let { requestCodes[stack.last()] = it.requestCode }
            }
            if (activity.isFinishing) {
                // Taken before removal: only a finishing top activity hands back a result and
                // resumes the one below.
                val top = controller === stack.last()
                controller.pause().stop().destroy()
                stack.remove(controller)
                // As on a device, the activity below gets the result it asked for and resumes.
                val below = stack.lastOrNull()
                if (top && below != null) {
                    // remove() also drops the entry; with no code the activity was not started for
                    // result and no result is delivered.
                    requestCodes.remove(controller)?.let {
                        shadowOf(below.get()).callOnActivityResult(it, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                    }
                    below.resume()
                }
            }
        }
    }

    /**
     * Signs up from the guest screen's "Begin" and runs until MainActivity is back on top.
     */
    fun signUp(main: MainActivity, first: String, last: String, email: String, password: String) {
        main.findViewById<View>(R.id.btnBegin).performClick()
        // 30 steps (3 s of looper time) for the sign-up form to come up; it is then taken as the
        // top activity.
        repeat(30) { step() }
        val form = stack.last().get()
        form.findViewById<TextView>(R.id.editTextFirstname).text = first
        form.findViewById<TextView>(R.id.editTextLastname).text = last
        form.findViewById<TextView>(R.id.editTextEmail).text = email
        form.findViewById<TextView>(R.id.editTextPassword).text = password
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // 300 steps give 30 s of looper time for the server's answer and the form to close.
        await("close of the sign-up screen", 300) { stack.last().get() === main }
    }

    /**
     * Steps until the condition holds, or fails with the screen after [max] steps.
     */
    fun await(what: String, max: Int = 600, condition: () -> Boolean) {
        // By default 600 steps: 60 s of looper time and at least 12 s of real sleep.
        repeat(max) {
            if (condition()) return
            step()
        }
        throw AssertionError("No $what\n" + describe())
    }

    /**
     * The user leaves the app: every activity is destroyed; the process stays, as on a device.
     */
    fun quit() {
        // Top first, the reverse of the order they were started in.
        for (controller in stack.reversed()) {
            controller.pause().stop().destroy()
        }
        stack.clear()
    }

    /**
     * The timer service of the last launch, destroyed when the run ends (its ticks would go on).
     */
    private var timer: ServiceController<TimerService>? = null

    /**
     * The request code of each activity started for result, taken when it finishes on top.
     */
    private val requestCodes = HashMap<ActivityController<out Activity>, Int>()

    private fun start(intent: Intent) {
        // An explicit component is used as is; otherwise an activity of the manifest, or the store
        // entry added in launch, must answer.
        val component = intent.component ?: intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
            ?: throw AssertionError("No activity answers $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        // The activity below pauses first, as on a device, and stays paused until the new top
        // finishes.
        stack.lastOrNull()?.pause()
        // A copy with the component set, so the activity's intent names it even when a link was
        // resolved.
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(component))
        stack.add(controller)
        started.add(type)
        // setup() takes the new activity through create, start, resume and visible.
        controller.setup()
    }

    /**
     * The activity stack (top first) and the screen of the top activity: each shown view with its
     * class, id name and text, indented by depth; a dialog on top of it comes first.
     */
    fun describe(): String {
        val out = StringBuilder()
        out.append("Activity stack (top first):\n")
        for (controller in stack.reversed()) {
            val activity = controller.get()
            out.append("  ").append(activity.javaClass.name)
            if (activity.isFinishing) out.append(" (finishing)")
            out.append('\n')
        }
        // Only the latest dialog; an earlier one still showing under it is not listed.
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            out.append("Dialog on top:\n")
            appendViews(out, dialog.window!!.decorView, 1)
        }
        val top = stack.lastOrNull()?.get()
        if (top != null) {
            out.append("Screen of ").append(top.javaClass.simpleName).append(":\n")
            appendViews(out, top.window.decorView, 1)
        }
        return out.toString()
    }

    private fun appendViews(out: StringBuilder, view: View, depth: Int) {
        // isShown is false for every view under a hidden one, so a hidden view's whole subtree is
        // left out.
        if (!view.isShown) {
            return
        }
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        idName(view)?.let { out.append(" #").append(it) }
        if (view is TextView && !view.text.isNullOrEmpty()) {
            // Newlines are escaped so each view stays on one line.
            out.append(" \"").append(view.text.toString().replace("\n", "\\n")).append('"')
        }
        out.append('\n')
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                appendViews(out, view.getChildAt(i), depth + 1)
            }
        }
    }

    private fun idName(view: View): String? {
        // Ids with no resource entry throw and are shown without a name.
        if (view.id == View.NO_ID) return null
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Depth first, each parent before its children, so a firstOrNull search finds the
         * outermost match.
         */
        fun shownViews(root: View): List<View> {
            val views = ArrayList<View>()
            fun walk(view: View) {
                if (!view.isShown) return
                views.add(view)
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) walk(view.getChildAt(i))
                }
            }
            walk(root)
            return views
        }
    }
}
