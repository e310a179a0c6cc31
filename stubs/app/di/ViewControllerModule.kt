// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the dependency modules of the SDK's ad screens. ViewControllerModule is what an ad's view controller
// gets its dependencies from; DelegatingViewControllerModule implements it by forwarding.
package app.di

import android.content.Context
import app.activity.ActivityResultListener
import app.ad.AdRepository
import app.ad.RequiredInformation
import app.ad.UiComponents
import app.analytics.AnalyticsTracker
import app.backend.BackendRequester
import app.config.SdkConfig
import app.controller.CacheController
import app.controller.MraidController
import app.controller.WebViewManager
import app.media.FileManager
import app.media.ImageCacheManager
import app.media.MraidJsBridge
import app.media.PictureLoader
import app.om.OmSessionProvider
import app.params.DeviceInfoCollector
import app.params.PreloadedVastData
import app.prefs.Preferences
import app.progress.AdProgressTracking
import app.progress.ProgressTracker
import app.state.StateMachine
import app.trampoline.TrampolineEvent
import app.ui.ActionExecutor
import app.ui.Downloader
import app.vast.VastEventTracker
import app.vast.VastFactory
import app.vast.player.ActivityDependencies
import app.vast.player.AdEventStream
import app.vast.player.AdViewDependencies
import app.vast.player.DelegatingViewControllerModule
import app.vast.player.RequestQueue
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.NetworkController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

interface ApplicationModule2

interface CoreModule

interface PlatformModule

internal interface ViewControllerModule {
    val placementName: String?
    val consentStatus: ConsentStatus?
    val adRepository: AdRepository
    val webRequestFactory: PictureLoader
    fun setPresenter(presenter: OmSessionProvider?)
    val eventPublisher: ActionExecutor
    val sessionData: MraidController
    fun createViewControllerModule(
        applicationModule: ApplicationModule2,
        ad: AdRepository,
        activityResultListener: ActivityResultListener,
        placementName: String?,
        timeoutMillis: Long,
        catalogFrameParams: String,
        trampolineChannel: ReceiveChannel<TrampolineEvent>,
        adProgressTracking: AdProgressTracking
    ): DelegatingViewControllerModule
    val scope: CoroutineScope
    fun createAdDependencies(
        activityResultListener: ActivityResultListener,
        imageCacheManager: ImageCacheManager,
        platformData: DeviceInfoCollector,
        preloadedVastData: PreloadedVastData,
        uiComponents: UiComponents,
        requiredInformation: List<RequiredInformation>
    ): AdViewDependencies
    val webViewManager: WebViewManager
    fun createActivityDependencies(
        activityResultListener: ActivityResultListener,
        uiComponents: UiComponents
    ): ActivityDependencies
    val sdkConfig: SdkConfig
    val analyticsTracker: AnalyticsTracker
    val preferences: Preferences
    val downloader: Downloader
    val requestQueue: RequestQueue
    val currentPresenter: OmSessionProvider?
    val eventStream: AdEventStream
    val imageCacheManager: ImageCacheManager
    val adProgressTracking: AdProgressTracking
    val backendRequester: BackendRequester
    val vastParser: VastEventTracker
    val baseUrl: String
    val context: Context
    val networkConfig: CoreModule
    val networkController: NetworkController
    val activityResultListener: ActivityResultListener
    val deviceInfo: PlatformModule
    val fileStorage: MraidJsBridge
    val timeoutMillis: Long
    val platformData: DeviceInfoCollector
    val trampolineChannel: ReceiveChannel<TrampolineEvent>
    val clientErrorController: ClientErrorControllerIf
    val threadAssert: ThreadAssert
    val stateMachine: StateMachine
    val preloadedVastData: PreloadedVastData
    val fileManager: FileManager
    val vastFactory: VastFactory
    val viewRenderer: CacheController
    val progressTracker: ProgressTracker
    val catalogId: String?
    val sessionId: String?
}
