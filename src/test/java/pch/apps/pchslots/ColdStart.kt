package pch.apps.pchslots

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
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
        private set

    /**
     * Starts the stand-in server and points the app's server origin at it.
     */
    fun startServer(): String {
        val origin = StandInServer.start()
        Constants.Urls.serverOrigin = origin
        return origin
    }

    fun stopServer() {
        StandInServer.stop()
    }

    /**
     * Launches the launcher intent and runs the looper until MainActivity shows a screen after the
     * splash, or fails after [timeout].
     */
    fun launch(timeout: Duration = Duration.ofSeconds(90)): MainActivity {
        // The app's Timber logs go to the console (stderr, apart from the screens).
        if (Timber.treeCount == 0) {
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
        start(launcher)
        val deadline = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < deadline) {
            step()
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
        if (shownViews(main.window.decorView).any { it is OldSplashView }) {
            if (splashScreen == null) {
                splashScreen = describe()
            }
            return null
        }
        return main.supportFragmentManager.fragments
            .firstOrNull { it.isVisible && it.view?.isShown == true }
            ?.tag
    }

    /**
     * Lets the app work for a moment: the main looper runs its due and delayed tasks (its clock
     * moves on by 100 ms), background threads get real time, finished activities are destroyed and
     * the activities they started are launched.
     */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        for (controller in ArrayList(stack)) {
            val activity = controller.get()
            val next = shadowOf(activity).nextStartedActivityForResult
            if (next != null) {
                start(next.intent)
                requestCodes[stack.last()] = next.requestCode
            }
            if (activity.isFinishing) {
                controller.pause().stop().destroy()
                val below = stack.getOrNull(stack.indexOf(controller) - 1)
                stack.remove(controller)
                // as on a device, the activity below gets the result it asked for and resumes
                if (below != null && below === stack.last()) {
                    val requestCode = requestCodes.remove(controller) ?: -1
                    if (requestCode >= 0) {
                        shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                    }
                    below.resume()
                }
            }
        }
    }

    private val requestCodes = HashMap<ActivityController<out Activity>, Int>()

    private fun start(intent: Intent) {
        val component = intent.component ?: intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
            ?: throw AssertionError("No activity answers $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(component))
        stack.add(controller)
        started.add(type)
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
        if (!view.isShown) {
            return
        }
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        idName(view)?.let { out.append(" #").append(it) }
        if (view is TextView && !view.text.isNullOrEmpty()) {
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
        if (view.id == View.NO_ID) return null
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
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
