/*
 * Wraps the given Activity in a single ActivityHandler at construction time. The two AppLovin ad
 * helper factories read that handler straight from the module.
 */
package pch.apps.pchslots.dagger.modules

import android.app.Activity

import pch.apps.pchslots.dagger.util.ActivityHandler

class ActivityModule constructor(activity: Activity) {

    val activityHandler = ActivityHandler(activity)

}
