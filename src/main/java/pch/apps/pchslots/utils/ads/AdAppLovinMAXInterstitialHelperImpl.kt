/*
 * Wraps an AppLovin MAX interstitial. preLoad asks a use case whether to cache an ad and for which
 * unit, then builds the interstitial with this object as its listener and starts loading it.
 * showInterstitial2 records the AdData and shows the ad at once if it is ready; otherwise it
 * checks again once the timeout has passed, and then either shows the ad or tears it down and
 * reports a load failure. Load failures ask a second use case for retry data and schedule reloads
 * with exponential backoff. Outcomes go out as AdEvents on AdHelperEventBus, and setTimeouts
 * should run before showing, because both durations otherwise stay at zero.
 */
package pch.apps.pchslots.utils.ads

import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.model.ads.InterstitialPreCacheResult
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.model.use_cases.ads.InterstitialAdsPreLoadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.model.AdData
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AdRetryData
import timber.log.Timber

class AdAppLovinMAXInterstitialHelperImpl(private val activityHandler: ActivityHandler,
                                           private val pchAppProgressDialog: PCHAppProgressDialog,
                                           private val interstitialAdsPreLoadCheckUseCase: InterstitialAdsPreLoadCheckUseCase,
                                           private val retryAdCacheUseCase: RetryAdCacheUseCase) : AdAppLovinMAXInterstitialHelper, MaxAdListener {

    /**
     * Null until preLoad finds an ad unit to cache; every use goes through safe calls.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Set only when a precache result says to cache. showInterstitial2 uses it to tell whether
     * preLoad has succeeded, and later preLoad calls pass it back to the check.
     */
    private var adUnitId: String? = null
    /**
     * Built on each showInterstitial2 call. Events can only be built once it exists, so failures
     * before the first show dispatch nothing.
     */
    private var adData: AdData? = null
    private var progressSeconds: Int = 0
    private var timeoutSeconds: Int = 0
    /**
     * Holds milliseconds at load start. onAdLoaded overwrites it with the elapsed seconds.
     */
    private var loadStartTime: Double? = null
    private var displayStartTime: Double? = null
    /**
     * Holds the precache and retry lookups. The timeout clears it so that pending retry lookups
     * are dropped.
     */
    private val disposables = CompositeDisposable()
    /**
     * Runs the timeout check on the looper of the thread that built this object.
     */
    private val handler = Handler()

    companion object {
        private val TAG = AdAppLovinMAXInterstitialHelperImpl::class.java.simpleName
    }

    override fun preLoad() {
        // The check runs on the io scheduler, and its result is handled on the main thread, where
        // the interstitial is created with the current activity.
        val preCacheDisposable = interstitialAdsPreLoadCheckUseCase.check(adUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result: InterstitialPreCacheResult ->
                    if (result.shouldCache) {
                        adUnitId = result.adUnit
                        Timber.d("AppLovin MAX Interstitial - Pre-loading single ad unit id: $adUnitId")
                        // A new interstitial is built for the returned unit, and its listener is
                        // set before loading so that every load callback reaches this object.
                        val maxAd = MaxInterstitialAd(adUnitId, activityHandler.activity)
                        maxAd.setListener(this)
                        interstitialAd = maxAd
                        loadAd()
                    }
                }

        disposables.add(preCacheDisposable)
    }

    override fun setTimeouts(progressSeconds: Int, timeoutSeconds: Int) {
        this.progressSeconds = progressSeconds
        this.timeoutSeconds = timeoutSeconds
    }

    override fun showInterstitial2(contentPath: String, actionName: String, adType: AdServeController.AdType) {

        // The dialog takes milliseconds, so progressSeconds 5 becomes 5000.
        pchAppProgressDialog.setProgress(progressSeconds * 1000L)

        // Null means no precache result asked to cache, so no ad can exist and the failure is
        // reported immediately.
        if (adUnitId != null) {
            adData = AdData(true, adType, actionName, contentPath)

            // Showing cancels any timeout still pending from an earlier call, so that timeout
            // cannot show the ad or tear it down later.
            if (interstitialAd?.isReady ?: false) {
                handler.removeCallbacks(timeoutRunnable)
                interstitialAd?.showAd()
            } else {
                Timber.tag(TAG).d("AppLovinMAX: Ad Cache e waiting for timeout")
                timeoutSeconds.let {
                    Timber.tag(TAG).d("AppLovinMAX not ready waiting until timeout...")
                    // For example, timeoutSeconds 8 posts the check 8000 ms later. onAdLoaded does
                    // not show the ad, so an ad that loads sooner still waits for this check.
                    handler.postDelayed(timeoutRunnable, it * 1000L)
                }
            }
        } else {
            Timber.tag(TAG).e("AppLovinMAX preLoad() must be called at least once before showInterstitial()")
            notifyLoadFailed("No AdUnit Preloaded")
        }

    }

    /**
     * Runs once after the timeout. If the ad still isn't ready, it detaches and destroys the
     * interstitial, cancels scheduled retries and pending lookups, and reports failure. The
     * destroyed instance stays in interstitialAd until preLoad replaces it.
     */
    private val timeoutRunnable: Runnable = Runnable {
        Timber.tag(TAG).d("AppLovinMAX: Ad timed out")
        if (interstitialAd?.isReady ?: false) {
            handler.removeCallbacks(timeoutRunnable)
            interstitialAd?.showAd()
        } else {
            //unregister AdListener. Interstitial is now unusable.
            interstitialAd?.setListener(null)
            interstitialAd?.destroy()
            //remove all retries from timeout.
            retryHandler.removeCallbacksAndMessages(null)
            disposables.clear()
            notifyLoadFailed("Ad Timed Out")
        }
    }

    /**
     * Does nothing until adData exists. Otherwise it cancels the timeout, dismisses the dialog and
     * dispatches AD_LOAD_FAILED with the message.
     */
    private fun notifyLoadFailed(error: String?) {
        val eventBuilder = createAdEventBuilder()
        eventBuilder?.let {
            it.setActionType(AdEvent.AdActionType.AD_LOAD_FAILED)
            it.setErrorMessage(error)
            val adEvent = it.build()
            handler.removeCallbacks(timeoutRunnable)
            pchAppProgressDialog.dismiss()
            AdHelperEventBus.getInstance().dispatchEvent(adEvent, TAG)
        }
    }

    /**
     * Returns null before the first show. When no unit has been cached, the unit id falls back to
     * "Not Set".
     */
    private fun createAdEventBuilder(): AdEvent.Builder? {
        adData?.let { data ->
            val builder = AdEvent.Builder()
            builder.setAdInfo(data.isInterstitial, data.adType, "AppLovinMAX", adUnitId ?: "Not Set", data.action, data.offerPath)
            return builder
        }
        return null
    }

    private fun loadAd() {
        // The start is stored in milliseconds as a Double so that the division in onAdLoaded keeps
        // fractional seconds.
        loadStartTime = System.currentTimeMillis().toDouble()
        interstitialAd?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX: onAdClicked adUnit: ${ad?.adUnitId}")
    }

    /**
     * Retries use their own handler, so the timeout can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private val retryHandler = Handler()

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        val loadFailedMessage = "AppLovinMAX: onAdDisplayFailed adUnit: ${ad?.adUnitId} failed to load with ErrorCode ${error?.code}"
        logError(loadFailedMessage)
        // A reload starts before the failure is reported, so a fresh ad is caching for the next
        // show.
        loadAd()
        notifyLoadFailed(loadFailedMessage)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX: onAdDisplayed adUnit: ${ad?.adUnitId}")
        displayStartTime = System.currentTimeMillis().toDouble()
    }

    override fun onAdHidden(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX:onAdHidden adUnit: ${ad?.adUnitId}")

        // The display time becomes seconds shown: displayed at 10,000 ms and hidden at 13,500 ms
        // gives 3.5.
        displayStartTime = displayStartTime?.let { displayStartTime ->
            (System.currentTimeMillis() - displayStartTime) / 1000
        }
        // Reloading right after dismissal lets the next show find a ready ad.
        loadAd()
        pchAppProgressDialog.dismiss()

        createAdEventBuilder()?.let { eventBuilder ->
            eventBuilder.setActionType(AdEvent.AdActionType.AD_DISMISSED)
            val adEvent = eventBuilder.build()
            AdHelperEventBus.getInstance().dispatchEvent(adEvent, TAG)
        }
    }

    override fun onAdLoadFailed(adUnit: String?, error: MaxError?) {
        val loadFailedMessage = "AppLovinMAX: onAdLoadFailed adUnit: ${adUnit} failed to load with ErrorCode ${error?.code}"
        logError(loadFailedMessage)

        // Retries are scheduled only when the SDK supplies the unit id.
        adUnit?.let { unit ->

            disposables.add(retryAdCacheUseCase.shouldRetry(unit, RetryAdCacheUseCase.AdType.INTERSTITIAL_APPLOVIN_MAX)
                    .onErrorReturn { error ->
                        Timber.e(error, "AppLovinMAX: error trying to get AppLovinMAX Interstitial retry data")
                        // A lookup error is replaced by a no-retry result, so the subscriber still
                        // runs and logs that no retry will happen.
                        AdRetryData(false, 0, 0, 0L)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result: AdRetryData ->
                        val shouldRetry = result.shouldRetry
                        val retryCount = result.retryCount
                        val retryLimit = result.retryLimit
                        // baseDelay arrives in milliseconds and becomes whole seconds through Long
                        // division, so 2500 gives 2. With 2 seconds, retryCount 3 gives 2^3 = 8 s,
                        // or 8000 ms, and retryCount 9 is capped at 2^6 = 64 s. retryCount 0
                        // always gives 1 s.
                        val baseDelay = result.baseDelay / 1000

                        // exponential backoff: baseDelay ^ retryCount seconds, exponent capped at 6
                        var actualDelay = TimeUnit.SECONDS.toMillis(baseDelay.toDouble().pow(if (retryCount > 6.0) 6.0 else retryCount.toDouble()).toLong())

                        if (shouldRetry) {
                            Timber.d("AppLovinMAX Interstitial AdUnit: $unit failed, retrying in  $actualDelay milliseconds")

                            val runnable: Runnable = Runnable {
                                Timber.d("AppLovinMAX Interstitial AdUnit: $unit, retrying ($retryCount) / ($retryLimit)")
                                // The retry reloads whatever interstitial is current when it runs.
                                // Retry counts are tracked by the use case, not here.
                                loadAd()
                            }
                            // The retry is posted on retryHandler so that the timeout can cancel
                            // it.
                            retryHandler.postDelayed(runnable, actualDelay)
                        } else {
                            Timber.d("AppLovinMAX Interstitial AdUnit: $unit failed and reached maximum retryLimit ($retryLimit)")
                        }
                    }
            )
        }
    }

    override fun onAdLoaded(ad: MaxAd?) {
        Timber.tag(TAG).d("AppLovinMAX: onAdLoaded adUnit: ${ad?.adUnitId}, isAdReady: ${interstitialAd?.isReady}")
        // Load time becomes elapsed seconds and is stored back into loadStartTime. It stays null
        // if no load was started.
        val loadEndTime = loadStartTime?.let {
            (System.currentTimeMillis() - it) / 1000
        }

        loadStartTime = loadEndTime
        val networkName = ad?.networkName
    }

    private fun logError(errorLog: String) {
        Timber.tag(TAG).e(errorLog)
    }

}
