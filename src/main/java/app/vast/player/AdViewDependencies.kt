/*
 * Groups six read-only references into one value, which a ViewControllerModule's
 * createAdDependencies returns.
 */
package app.vast.player

import app.ad.RequiredInformation
import app.ad.UiComponents
import app.activity.ActivityResultListener
import app.media.ImageCacheManager
import app.params.DeviceInfoCollector
import app.params.PreloadedVastData

/**
 * The requiredInformation list is kept as passed in, with no check, so an empty list is accepted.
 */
internal class AdViewDependencies(
    val activityResultListener: ActivityResultListener,
    val imageCacheManager: ImageCacheManager,
    val platformData: DeviceInfoCollector,
    val preloadedVastData: PreloadedVastData,
    val uiComponents: UiComponents,
    val requiredInformation: List<RequiredInformation>
)
