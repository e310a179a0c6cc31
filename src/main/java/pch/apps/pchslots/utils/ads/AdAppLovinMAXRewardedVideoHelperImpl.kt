/*
 * Wraps a single AppLovin MAX rewarded ad. preLoad asks a use case whether to cache; if so, it
 * creates the ad for the returned placement id, registers this helper as its listener and starts
 * loading. Each show method records event data, then either shows at once when the ad is ready or
 * posts a delayed timeout check on a handler. That check shows the popup or video if the ad is
 * ready by then; otherwise it destroys the ad and reports a failure. The listener callbacks reload
 * after the ad is hidden or fails to display, retry failed loads with back-off, and publish
 * load-failed, rejected and dismissed events to the ad event bus. All of this shares mutable
 * fields (the ad, its unit id, the pending event builder and the popup), so preLoad must run
 * before any show method.
 */
package pch.apps.pchslots.utils.ads

import android.os.Handler

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.model.RewardedPreCacheResult
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.model.services.ad.RewardedVideoPopUp
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDailyPlayCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.ReStartDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RewardedAdsPreloadCheckUseCase
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.model.AdData
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AdRetryData

import timber.log.Timber

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

/**
 * The class is its own MaxRewardedAdListener: preLoad hands this instance to the ad, so every load
 * and display callback below reads and writes the same fields as the show methods.
 */
class AdAppLovinMAXRewardedVideoHelperImpl(
    private val activityHandler: ActivityHandler,
    private val pchAppProgressDialog: PCHAppProgressDialog,
    private val retryAdCacheUseCase: RetryAdCacheUseCase,
    reStartDeclineCounterUseCase: ReStartDeclineCounterUseCase,
    private val incrementDailyPlayCounterUseCase: IncrementDailyPlayCounterUseCase,
    private val incrementDeclineCounterUseCase: IncrementDeclineCounterUseCase,
    private val rewardedAdsPreloadCheckUseCase: RewardedAdsPreloadCheckUseCase
) : AdAppLovinMAXRewardedVideoHelper, MaxRewardedAdListener {

    companion object {
        /**
         * Used both as the log tag and as the sender passed with every event dispatched to the ad
         * event bus.
         */
        val TAG: String = AdAppLovinMAXRewardedVideoHelperImpl::class.java.simpleName
    }

    /**
     * Placement id from the latest preload check. It is sent back into that check on the next
     * preLoad, labels the event info and is handed to onTokensGranted on accept.
     */
    private var adUnitId: String? = null

    /**
     * Null until a preload check says to cache; while it is null, every show method goes to its
     * failure branch instead of showing.
     */
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Set by the popup and fallback show paths just before createEventBuilder, which builds from
     * it; while it is null no event builder can be made.
     */
    private var adData: AdData? = null
    //region admanager variables
    private var eventBuilder: AdEvent.Builder? = null
    /**
     * Built by showRewardedVideoWithCallback, and null when no activity was available, in which
     * case the later show and dismiss calls on it do nothing.
     */
    private var popUp: RewardedVideoPopUp? = null
    //endregion

    private var timeoutSeconds: Int = 0

    /**
     * Holds the wall-clock millis when a load starts; onAdLoaded then overwrites it with the
     * elapsed time in seconds.
     */
    private var loadStartTime: Double? = null
    /**
     * Holds the millis when the ad appeared; onAdHidden replaces it with the seconds it stayed on
     * screen.
     */
    private var displayTime: Double? = null

    //region handlers
    private val retryHandler: Handler = Handler()
    /**
     * Holds the preload check, counter increments and retry lookups; a timeout clears it, which
     * cancels any of these still running.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Handlers created without a looper argument bind to the looper of the thread that constructs
     * this helper, and their runnables run there.
     */
    private val showHandler: Handler = Handler()
    /**
     * Timeout for the direct-show paths: shows the video if it became ready, otherwise gives up
     * and reports a failure.
     */
    private val showRunnable: Runnable = Runnable { handleAdTimeout(shouldShowPopup = false) }
    private val popupHandler: Handler = Handler()
    /**
     * Timeout for the popup path: shows the popup if the ad became ready, otherwise gives up and
     * reports a failure.
     */
    private val popupRunnable: Runnable = Runnable { handleAdTimeout(shouldShowPopup = true) }
    //endregion

    /**
     * Checks whether the rewarded ad should be pre-cached and, if so, creates the ad for the
     * first returned placement id and starts loading it.
     */
    override fun preLoad() {
        // The check runs on the io scheduler and its result is handled on the main thread, where
        // the ad is created and the listener is attached.
        disposables.add(rewardedAdsPreloadCheckUseCase.check(listOf(adUnitId ?: ""), "AppLovinMAX")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<RewardedPreCacheResult> { result ->
                if (result.shouldCache) {
                    // Only the first placement id of the result is used.
                    adUnitId = result.placementIdList[0]
                    Timber.d("AppLovin MAX Rewarded - Pre-loading single ad unit id: $adUnitId")
                    // An empty id skips creating and loading, so any earlier rewardedAd stays in
                    // place.
                    if (adUnitId!!.length > 0) {
                        val rewardedAd: MaxRewardedAd =
                            MaxRewardedAd.getInstance(adUnitId!!, activityHandler.activity)
                        // The listener is attached before loadAd so that the load callbacks reach
                        // this helper.
                        rewardedAd.setListener(this)
                        this.rewardedAd = rewardedAd
                        loadAd()
                    }
                }
            }, Functions.ON_ERROR_MISSING))
    }

    /**
     * Seconds each show path waits before its timeout check; at the default 0 the check is posted
     * with no delay and runs on the handler's next turn.
     */
    override fun setTimeout(timeoutSeconds: Int) {
        this.timeoutSeconds = timeoutSeconds
    }

    /**
     * Prepares the event data and the rewarded video popup; the popup is shown once the ad is ready.
     */
    override fun showRewardedVideoWithCallback(
        actionName: String,
        adType: AdServeController.AdType,
        useAdminManager: Boolean,
        offerId: Int,
        tokens: String,
        userName: String,
        contentPath: String,
        onTokensGranted: ((String, Int) -> Unit)
    ) {
        // Resets the progress dialog to zero at the start of each show attempt.
        pchAppProgressDialog.setProgress((0 * 1000).toLong())
        rewardedAd?.let { rewardedVideoAd->
            adData = AdData(
                false,
                adType = adType,
                action = actionName,
                offerPath = contentPath
            )

            // Must come after the adData assignment, because createEventBuilder builds from adData
            // and the current adUnitId.
            eventBuilder = createEventBuilder()
            eventBuilder?.let {
                it.setTokens(tokens)
                it.useAdminManager = useAdminManager
            }

            // With no activity, popUp becomes null and the ready branch below shows nothing.
            popUp = activityHandler.activity?.let { activityContext->
                RewardedVideoPopUp(activityContext,
            tokens, userName).also {popup->
                    popup.setListener(object : RewardedVideoPopUp.OptionCallback {
                        override fun accept() {
                            // The play counter increment is fire-and-forget; its subscription is
                            // kept in disposables so that a timeout can cancel it.
                            disposables.add(incrementDailyPlayCounterUseCase.increment().subscribe())
                            // adUnitId is non-null here only because rewardedAd was created from
                            // it in preLoad; a timeout that cleared adUnitId before accept()
                            // would make this throw.
                            onTokensGranted.invoke(adUnitId!!, offerId)
                        }

                        override fun cancel() {
                            // Rejecting counts a decline, publishes AD_REJECTED_BY_USER when an
                            // event builder exists and closes the popup.
                            disposables.add(incrementDeclineCounterUseCase.increment().subscribe())
                            eventBuilder?.let { builder ->
                                builder.setActionType(AdEvent.AdActionType.AD_REJECTED_BY_USER)
                                AdHelperEventBus.getInstance().dispatchEvent(builder.build(), TAG)
                            }
                            popup.dismiss()
                        }
                    })
                }
            }

            if (rewardedVideoAd.isReady) {
                Timber.tag(TAG).d("AppLovinMAX Rewarded video seems to be in cache and ready... proceeding to showing the popup")
                // Cancels a popup timeout still pending from an earlier call, so that it cannot
                // fire against the popup built here.
                popupHandler.removeCallbacks(popupRunnable)
                pchAppProgressDialog.dismiss()
                popUp?.show()
            } else {
                Timber.tag(TAG).d("AppLovinMAX: Ad Cached but waiting for timeout")
                // If the ad is still not ready when the timeout ends, it is destroyed and a
                // failure is reported.
                waitForAdReady(timeoutSeconds, true)
            }

        }?: run {
            Timber.tag(TAG).e("AppLovinMAX preLoad() must be called at least once before preShowRewardedVideo(...)")
            // With no ad created yet, the failure goes through whatever eventBuilder an earlier
            // show left behind; if there is none, nothing is dispatched.
            reportLoadFailure("No AdUnit Preloaded")
        }
    }

    /**
     * Shows the doubler rewarded video directly, without the popup.
     */
    override fun showRewardedVideoFallback(
        actionName: String,
        adType: AdServeController.AdType,
        useAdminManager: Boolean,
        contentPath: String
    ) {
        pchAppProgressDialog.setProgress((0 * 1000).toLong())
        rewardedAd?.let { rewardedVideo ->
            adData = AdData(
                false,
                adType = adType,
                action = actionName,
                offerPath = contentPath
            )
            eventBuilder = createEventBuilder()
            eventBuilder?.let {
                // Marks the event as a doubler; unlike the popup path, no tokens are set here.
                it.isDoubler = true
                it.useAdminManager = useAdminManager
            }

            // A ready ad is shown straight away, with no popup asking the user first.
            if (rewardedVideo.isReady) {
                showLoadedAd()
            } else {
                Timber.tag(TAG).d("AppLovinMAX: Ad Cached but waiting for timeout")
                waitForAdReady(timeoutSeconds, false)
            }

        }?: run {
            Timber.tag(TAG).e("AppLovinMAX preLoad() must be called at least once before showDoublerRewardedVideo(...)")
            reportLoadFailure("No AdUnit Preloaded")
        }
    }

    /**
     * handles Ad timeout
     *
     * if the Ad is ready, either the popup (shouldShowPopup) or the video itself is shown.
     *
     * else, the Ad is destroyed and a load failure is reported
     */
    private fun handleAdTimeout(shouldShowPopup: Boolean) {
        Timber.tag(TAG).d("AppLovinMAX: Ad timed out")

        // Comparing with true also sends a null ad to the failure branch.
        if (rewardedAd?.isReady == true ) {
            if(shouldShowPopup) {
                popupHandler.removeCallbacks(popupRunnable)
                pchAppProgressDialog.dismiss()
                popUp?.show()
            } else {
                showLoadedAd()
            }
        } else {
            // When the ad never became ready, the listener is detached before destroy so that no
            // late callback reaches this helper; adUnitId is cleared as well, so the next preLoad
            // asks for the placement again with an empty id.
            rewardedAd?.let {
                it.setListener(null)
                it.destroy()
            }
            popUp?.dismiss()
            popUp = null
            // Drops pending retry loads, so none of them reloads the destroyed ad.
            retryHandler.removeCallbacksAndMessages(null)
            disposables.clear()
            adUnitId = null

            reportLoadFailure("Ad Timeout")
        }
    }

    /**
     * called when the Rewarded Ad fails to load or to be shown, this method reports it to
     * ad event bus.
     */
    private fun reportLoadFailure(failureString: String) {
        // When no event builder exists the whole block is skipped: no event is sent, the show
        // timeout stays posted and the progress dialog stays up.
        eventBuilder?.let {
            it.setActionType(AdEvent.AdActionType.AD_LOAD_FAILED)
            it.setErrorMessage(failureString)
            val event = it.build()
            showHandler.removeCallbacks(showRunnable)
            pchAppProgressDialog.dismiss()
            AdHelperEventBus.getInstance().dispatchEvent(event, TAG)
        }
    }

    /**
     * generates a base AdEvent that will be published to the event bus
     * */
    private fun createEventBuilder(): AdEvent.Builder? {
        // Returns null when adData is null. The ad info carries the provider label and the unit
        // id, or "Not Set" when adUnitId is null, for example after a timeout cleared it.
        return adData?.let { data->
            AdEvent.Builder().also {
                it.setAdInfo(
                    data.isInterstitial,
                    data.adType,
                    "AppLovinMAX",
                    adUnitId ?: "Not Set",
                    data.action,
                    data.offerPath
                )
            }
        }
    }

    /**
     * calls to Rewarded ad to load a new Ad
     */
    private fun loadAd() {
        // Stamped just before the load call so that onAdLoaded can turn it into an elapsed time.
        loadStartTime = System.currentTimeMillis().toDouble()
        rewardedAd?.loadAd()
    }

    /**
     * Schedules the timeout check after [delay] seconds, on the popup handler or on the show handler.
     */
    private fun waitForAdReady(delay: Int, usePopupHandler: Boolean) {
        Timber.tag(TAG).d("AppLovinMAX not ready waiting until timeout...")
        if (usePopupHandler) {
            // The delay is converted to millis as a Long, so 5 seconds posts the runnable at 5000
            // ms.
            popupHandler.postDelayed(popupRunnable, delay * 1000L)
        } else {
            showHandler.postDelayed(showRunnable, delay * 1000L)
        }
    }

    /**
     * removes the pending timeout callback and shows the ad
     */
    private fun showLoadedAd() {
        //ensure handler ceases after showing the ad
        showHandler.removeCallbacks(showRunnable)
        // Does nothing when no ad has been created.
        rewardedAd?.showAd()
    }

    override fun onAdClicked(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onAdClicked adUnit: ${ad?.adUnitId}")
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onAdDisplayFailed adUnit: ${ad?.adUnitId}, error code: ${error?.code}")
        // The error code becomes the failure message; with no error passed, the string "null" is
        // sent.
        reportLoadFailure(error?.code.toString())
        // Reloads at once so that a fresh ad is cached for the next show.
        loadAd()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onAdDisplayed adUnit: ${ad?.adUnitId}")
        displayTime = System.currentTimeMillis().toDouble()
    }

    override fun onAdHidden(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onAdHidden adUnit: ${ad?.adUnitId}")

        val currentDisplayTime = displayTime
        // For example, shown at 5000 ms and hidden at 35000 ms gives 30.0 seconds; with no
        // recorded start the value becomes null.
        displayTime = if (currentDisplayTime != null) {
            (System.currentTimeMillis() - currentDisplayTime) / 1000
        } else {
            null
        }
        // Starts loading the next ad as soon as the current one closes.
        loadAd()
        pchAppProgressDialog.dismiss()
        // AD_DISMISSED is published on every hide, with whatever tokens or doubler flag the
        // builder carries.
        eventBuilder?.let { builder ->
            builder.setActionType(AdEvent.AdActionType.AD_DISMISSED)
            AdHelperEventBus.getInstance().dispatchEvent(builder.build(), TAG)
        }
    }

    override fun onAdLoadFailed(adUnit: String?, error: MaxError?) {
        Timber.tag(TAG).e("AppLovinMAX Rewarded: onAdLoadFailed adUnit: $adUnit failed to load with ErrorCode ${error?.code}")

        // Retries only when the callback supplies a unit id; the use case decides from that id
        // whether to retry and supplies the base delay.
        adUnit?.let {
            //region Retry Mechanism
            disposables.add(retryAdCacheUseCase.shouldRetry(it, RetryAdCacheUseCase.AdType.REWARDED_APPLOVIN_MAX)
                .onErrorReturn(Function<Throwable, AdRetryData> { error ->
                    Timber.e(error, "AppLovinMAX: error trying to get AppLovinMAX Rewarded retry data")
                    // A failed lookup becomes a no-retry result, so the subscriber always receives
                    // data rather than an error.
                    AdRetryData(
                        shouldRetry = false,
                        retryCount = 0,
                        retryLimit = 0,
                        baseDelay = 0L
                    )
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AdRetryData> { data ->
                    val shouldRetry = data.shouldRetry
                    val retryLimit = data.retryLimit
                    val retryCount = data.retryCount
                    // baseDelay is read as millis and cut to whole seconds by Long division, e.g.
                    // 2500 gives 2. With retryCount 3 the delay below is 2^3 = 8 s (8000 ms); with
                    // retryCount 10 it is 2^6 = 64 s; with retryCount 0 it is always 1 s.
                    val retryDelay = data.baseDelay / 1000

                    // exponential back-off, the exponent is capped at 6
                    val retryDelayMillis = TimeUnit.SECONDS.toMillis(retryDelay.toDouble().pow(min(retryCount.toDouble(), 6.0)).toLong())
                    if (shouldRetry) {
                        Timber.d("AppLovinMAX Rewarded AdUnit: $it failed, retrying in  $retryDelayMillis milliseconds")
                        // The runnable reloads whatever rewardedAd is current when it fires, and
                        // is dropped if a timeout clears retryHandler first.
                        retryHandler.postDelayed(Runnable {
                            Timber.d("AppLovinMAX Rewarded AdUnit: $it, retrying ($retryCount) / ($retryLimit)")
                            loadAd()
                        }, retryDelayMillis)
                    } else {
                        Timber.d("AppLovinMAX Rewarded AdUnit: $it failed and reached maximum retryLimit ($retryLimit)")
                    }
                }, Functions.ON_ERROR_MISSING))
            //endregion
        }
    }

    override fun onAdLoaded(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onAdLoaded adUnit: ${ad?.adUnitId}, isAdReady: ${rewardedAd?.isReady}")

        val currentLoadStartTime = loadStartTime
        // For example, a load started at 10000 ms and finished at 12500 ms gives 2.5 seconds.
        loadStartTime = if (currentLoadStartTime != null) {
            (System.currentTimeMillis() - currentLoadStartTime) / 1000
        } else {
            null
        }

        ad?.networkName

    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onRewardedVideoCompleted adUnit: ${ad?.adUnitId}")
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onRewardedVideoStarted adUnit: ${ad?.adUnitId}")
    }

    /**
     * The reward and video-progress callbacks only log; no event is published from them.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        Timber.tag(TAG).d("AppLovinMAX Rewarded: onUserRewarded adUnit: ${ad?.adUnitId}, max reward: $reward")
    }

    /**
     * Shows the rewarded video directly, attaching the all-time tokens to the pending event.
     */
    override fun showRewardedVideo(allTimeTokens: String) {
        // No adData or event builder is created here. The method reuses the builder from the last
        // popup or fallback show and attaches the tokens only when such a builder exists.
        pchAppProgressDialog.setProgress((0 * 1000).toLong())
        rewardedAd?.let { adForWaterfall ->
            eventBuilder?.let {
                it.allTimeTokens = allTimeTokens
            }

            if (adForWaterfall.isReady ?: false) {
                showLoadedAd()
            } else {
                Timber.tag(TAG).d("AppLovinMAX: Ad Cached but waiting for timeout")
                waitForAdReady(timeoutSeconds, false)
            }

        }?: run {
            Timber.tag(TAG).e("AppLovinMAX preLoad() must be called at least once before showRewardedVideo(...)")
            reportLoadFailure("No AdUnit Preloaded")
        }
    }

}
