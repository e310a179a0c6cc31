/*
 * Bundles an activity result listener with UI components as one read-only value.
 */
package app.vast.player

import app.activity.ActivityResultListener
import app.ad.UiComponents

internal class ActivityDependencies(
    val activityResultListener: ActivityResultListener,
    val uiComponents: UiComponents
)
