package pch.apps.pchslots.dagger.util

import android.app.Activity
import android.content.Context

/**
 * Holds the activity of an activity component for the objects that component builds (controllers,
 * dialogs, ad helpers). BaseActivity sets [activity] on create and clears it on destroy, so users
 * read it each time instead of keeping it.
 */
class ActivityHandler(var activity: Activity?) {

    /**
     * The application context, which stays valid after the activity is gone.
     */
    val context: Context = activity!!.applicationContext

    /**
     * The activity as a [ControllerActivity], or null when there is none or it is another kind.
     */
    val controllerActivity: ControllerActivity?
        get() = activity as? ControllerActivity
}
