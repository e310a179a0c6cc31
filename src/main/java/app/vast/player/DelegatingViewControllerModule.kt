/*
 * Implements ViewControllerModule by forwarding every overridden property and method to a wrapped
 * module, so it can be passed wherever the interface is expected while carrying one extra field.
 * Each property uses a getter, so every read asks the delegate again and nothing is cached. The
 * factory methods build their results entirely in the delegate, and the wrapper adds no checks,
 * defaults or conversions. Its only state of its own is baseViewController, which no member here
 * reads, so it sits beside the delegate rather than inside it.
 */
package app.vast.player

import android.content.Context

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.NetworkController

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
import app.di.ApplicationModule2
import app.di.CoreModule
import app.di.PlatformModule
import app.di.ViewControllerModule
import app.media.ImageCacheManager
import app.media.FileManager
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The delegate is private and fixed at construction, and nothing here replaces it, so the wrapper
 * always mirrors the same underlying module.
 */
internal class DelegatingViewControllerModule(private val delegate: ViewControllerModule) : ViewControllerModule {
    /**
     * Starts as null and is not passed to the delegate. Whoever needs it must set it after
     * construction and check it for null before use.
     */
    var baseViewController: HyprMXBaseViewController? = null

    /**
     * A getter rather than an initializer means a nullable value that changes in the delegate,
     * such as the placement name or consent status, is seen on the next read instead of being
     * frozen when the wrapper was built.
     */
    override val placementName: String?
        get() = delegate.placementName
    override val consentStatus: ConsentStatus?
        get() = delegate.consentStatus
    override val adRepository: AdRepository
        get() = delegate.adRepository
    override val webRequestFactory: PictureLoader
        get() = delegate.webRequestFactory

    /**
     * Forwarded unchanged, including null. The wrapper keeps no presenter of its own, so
     * currentPresenter further down reports only what the delegate holds.
     */
    override fun setPresenter(presenter: OmSessionProvider?) = delegate.setPresenter(presenter)

    override val eventPublisher: ActionExecutor
        get() = delegate.eventPublisher

    override val sessionData: MraidController
        get() = delegate.sessionData

    /**
     * Returns the delegate's own result, not a new wrapper around it, so this wrapper's
     * baseViewController is not copied into the returned module. The arguments are passed
     * positionally in the interface's order.
     */
    override fun createViewControllerModule(
        applicationModule: ApplicationModule2,
        ad: AdRepository,
        activityResultListener: ActivityResultListener,
        placementName: String?,
        timeoutMillis: Long,
        catalogFrameParams: String,
        trampolineChannel: ReceiveChannel<TrampolineEvent>,
        adProgressTracking: AdProgressTracking
    ): DelegatingViewControllerModule = delegate.createViewControllerModule(
        applicationModule,
        ad,
        activityResultListener,
        placementName,
        timeoutMillis,
        catalogFrameParams,
        trampolineChannel,
        adProgressTracking
    )

    override val scope: CoroutineScope
        get() = delegate.scope

    /**
     * Passes the six arguments positionally in the interface's order, which is also the order of
     * AdViewDependencies' constructor parameters. Reordering either list means checking both.
     */
    override fun createAdDependencies(
        activityResultListener: ActivityResultListener,
        imageCacheManager: ImageCacheManager,
        platformData: DeviceInfoCollector,
        preloadedVastData: PreloadedVastData,
        uiComponents: UiComponents,
        requiredInformation: List<RequiredInformation>
    ): AdViewDependencies = delegate.createAdDependencies(
        activityResultListener,
        imageCacheManager,
        platformData,
        preloadedVastData,
        uiComponents,
        requiredInformation
    )

    override val webViewManager: WebViewManager
        get() = delegate.webViewManager

    /**
     * No return type is declared, so it is inferred from the delegate's method and follows the
     * interface without edits here.
     */
    override fun createActivityDependencies(
        activityResultListener: ActivityResultListener,
        uiComponents: UiComponents
    ) = delegate.createActivityDependencies(activityResultListener, uiComponents)

    override val sdkConfig: SdkConfig
        get() = delegate.sdkConfig
    override val analyticsTracker: AnalyticsTracker
        get() = delegate.analyticsTracker
    override val preferences: Preferences
        get() = delegate.preferences
    override val downloader: Downloader
        get() = delegate.downloader
    override val requestQueue: RequestQueue
        get() = delegate.requestQueue
    override val currentPresenter: OmSessionProvider?
        get() = delegate.currentPresenter
    override val eventStream: AdEventStream
        get() = delegate.eventStream
    override val imageCacheManager: ImageCacheManager
        get() = delegate.imageCacheManager
    override val adProgressTracking: AdProgressTracking
        get() = delegate.adProgressTracking
    override val backendRequester: BackendRequester
        get() = delegate.backendRequester
    override val vastParser: VastEventTracker
        get() = delegate.vastParser
    override val baseUrl: String
        get() = delegate.baseUrl
    override val context: Context
        get() = delegate.context
    override val networkConfig: CoreModule
        get() = delegate.networkConfig
    override val networkController: NetworkController
        get() = delegate.networkController
    override val activityResultListener: ActivityResultListener
        get() = delegate.activityResultListener
    override val deviceInfo: PlatformModule
        get() = delegate.deviceInfo
    override val fileStorage: MraidJsBridge
        get() = delegate.fileStorage
    /**
     * Read fresh from the delegate on each access. No default or bounds are applied here.
     */
    override val timeoutMillis: Long
        get() = delegate.timeoutMillis
    override val platformData: DeviceInfoCollector
        get() = delegate.platformData
    /**
     * Returned as is, with no copy or buffering, so consuming it through the wrapper takes events
     * from the same channel object the delegate returns.
     */
    override val trampolineChannel: ReceiveChannel<TrampolineEvent>
        get() = delegate.trampolineChannel
    override val clientErrorController: ClientErrorControllerIf
        get() = delegate.clientErrorController
    override val threadAssert: ThreadAssert
        get() = delegate.threadAssert
    override val stateMachine: StateMachine
        get() = delegate.stateMachine
    override val preloadedVastData: PreloadedVastData
        get() = delegate.preloadedVastData
    override val fileManager: FileManager
        get() = delegate.fileManager
    override val vastFactory: VastFactory
        get() = delegate.vastFactory
    override val viewRenderer: CacheController
        get() = delegate.viewRenderer
    override val progressTracker: ProgressTracker
        get() = delegate.progressTracker
    override val catalogId: String?
        get() = delegate.catalogId
    override val sessionId: String?
        get() = delegate.sessionId
}
