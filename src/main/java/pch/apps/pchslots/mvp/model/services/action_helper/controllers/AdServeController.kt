/*
 * Decides, for one app-load action, whether to show no ad, a rewarded video or an interstitial,
 * and sends it to the matching ad SDK helper. Both execute overloads feed internalExecute. It
 * applies SDK timeouts from the loaded config, then completes the action if ads are disabled, else
 * takes the rewarded or the interstitial path. getServerForAdType turns the requested AdType into
 * a server name and placement id from AdConfiguration. Rewarded paths claim tokens through the
 * session and token services, and failures are reported as AdEvents on AdHelperEventBus. Each
 * asynchronous chain is registered with the presenter, which must be an RX2Presenter or an
 * RX1Presenter.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.os.Bundle
import android.text.TextUtils
import io.reactivex.functions.Consumer
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.domain.use_cases.ads.AppNexusParamsUseCase
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController.AdType.*
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.model.AdConfiguration
import pch.apps.pchslots.mvp.model.services.ad.AdHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.token.TokenService
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.base.RX1Presenter
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AppNexusParamsResult
import pch.apps.pchsweeps.mvp.model.app_load.RewardedAds
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func3
import rx.schedulers.Schedulers
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import timber.log.Timber

/**
 * Action controller for ad actions; the injected helpers show the ads, and the session, token and
 * app-data services supply credentials, balances and the loaded config.
 */
class AdServeController
constructor(activity: ActivityHandler,
            appPref: AppPref,
            private val mAdHelper: AdHelper,
            private val mAdAppLovinMAXInterstitialHelper: AdAppLovinMAXInterstitialHelper,
            private val mAdAppLovinMAXRewardedVideoHelper: AdAppLovinMAXRewardedVideoHelper,
            private val mSessionService: SessionService,
            private val mTokenService: TokenService,
            private val mAppDataService: AppDataService,
            private val appNexusParamsUseCase: AppNexusParamsUseCase) : ActionControllerImpl(activity, appPref) {

    // Overwritten at the start of every internalExecute; read only later inside the AppNexus
    // callback for screen orientation, so a newer execute before that callback fires changes which
    // orientation is used.
    private var mAction: Action? = null

    // Result of getServerForAdType; adType is the resolved type, which can differ from the
    // requested one (FIRST_UNDEFINED becomes PRIMARY_INTERSTITIAL or PRIMARY_REWARDED, NONE
    // becomes PRIMARY_INTERSTITIAL).
    inner class AdServerType(var server: String, var placementId: String, var adType: AdType)

    //region Ad State

    enum class AdType private constructor(val value: Int, val isRewarded: Boolean) {
        /**
         * Used when execute receives no ad type; getServerForAdType resolves it to the primary
         * interstitial or primary rewarded slot, depending on which path asks.
         */
        FIRST_UNDEFINED(0, false),
        PRIMARY_REWARDED(1, true),
        SECONDARY_REWARDED(2, true),
        PRIMARY_INTERSTITIAL(3, false),
        SECONDARY_INTERSTITIAL(4, false),
        NONE(5, false);

        companion object {

            /**
             * Linear search over all values by numeric code; any code without a match, e.g. 7 or
             * -1, yields NONE rather than throwing.
             */
            fun getAdType(i: Int): AdType {
                for (adType in AdType.values()) {
                    if (adType.value == i) {
                        return adType
                    }
                }
                return NONE
            }
        }
    }
    //endregion

    //region Execute Actions
    private fun completeAction(presenter: Presenter<*>) {
        // Sends the activity back home when one is attached, then tells the presenter to move on
        // in the action path with status 3; every give-up branch in this class ends here.
        val activity = mActivityHandler.controllerActivity
        activity?.returnToHome()

        presenter.updateStatusAndExecuteActionPath(3)
    }

    private fun executeInterstitialAd(adConfiguration: AdConfiguration,
                                      actionName: String,
                                      presenter: Presenter<*>,
                                      adType: AdType) {

        Timber.d("executeInterstitialAd adType $adType")

        // isInterstitial = true, so FIRST_UNDEFINED resolves to the primary interstitial server
        // and placement.
        val adServerType = getServerForAdType(adType, true, adConfiguration)

        // AppLovinMAX, MoPub and Nimbus all go to the MAX interstitial helper, and this runs
        // before the placement check, so an empty placement id does not block them.
        if (isAdServerAppLovinMAX(adServerType)) {
            showAppLovinMAXInterstitial(presenter.getCurrentContentPathName(), actionName, adServerType.adType, presenter)
            return
        }

        //if the placement id is empty then no need to to make the ad server call for the interstitial ad
        if (TextUtils.isEmpty(adServerType.placementId)) {
            // The action is not completed here; the AD_LOAD_FAILED event carries the fallback
            // flag, and whichever bus listener handles it decides the next step.
            Timber.d("No placement id for %s, will continue with the waterfall..", adServerType.server)

            onRewardedAdError(adServerType.adType,
                    adServerType.server,
                    actionName,
                    presenter.getCurrentContentPathName(),
                    adConfiguration.failOverToInterstitialIfNoCache!!)

            return
        }

        // Server names are compared case-insensitively, so "appnexus" also takes this branch.
        if (adServerType.server.equals(SERVER_APP_NEXUS, ignoreCase = true)) {

            (mActivityHandler.activity as MainActivity).hideProgressDialog()

            // Three independent sources start on the io scheduler: AppNexus request parameters,
            // the flag for sharing user data with providers, and the app-load config.
            val observable_appNexus = appNexusParamsUseCase.getAppNexusParams().toObservable()
            val observable1 = RxJavaInterop.toV1Observable(observable_appNexus, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
            val observable2 = mSessionService.isSendUserDataToProvidersEnabled().toObservable().subscribeOn(Schedulers.io())
            val observable3 = mAppDataService.getAppLoadManager(false, false).subscribeOn(Schedulers.io())

            // zip emits one Triple only after all three sources have emitted; an error from any of
            // them skips onNext and goes to the error callback below.
            val subscription1 = rx.Observable.zip(observable1, observable2, observable3, Func3<AppNexusParamsResult, Boolean, AppLoadManager, Triple<AppNexusParamsResult, Boolean, AppLoadManager>>{ result2, result3, result4 ->
                Triple<AppNexusParamsResult, Boolean, AppLoadManager>(result2, result3, result4)})
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Action1<Triple<AppNexusParamsResult, Boolean, AppLoadManager>> { (result, value, manager) ->

                        val config = manager.v26Config

                        // Falls back to 5 when the config, ads config, general block or render
                        // timeout is missing.
                        val timeout = config?.adsConfig?.general?.appNexusRenderTimeout ?: 5

                        // An unsuccessful parameter fetch is handled like a stream error: no ad is
                        // requested and a load-failed event is sent.
                        if (result.success) {
                            mAdHelper.showAppNexusInterstitialFromSDK(result,
                                    adServerType.placementId,
                                    mAction?.screenOrientation,
                                    mAppPref.getUserAge(),
                                    mAppPref.getUserGender(),
                                    presenter.getCurrentContentPathName(),
                                    actionName,
                                    mAppPref.getPlainGmt(),
                                    adServerType.adType,
                                    value,
                                    timeout)
                        } else {
                            Timber.e("AppNexus Getting Params Failed! Response: $result")

                            sendAppNexusLoadFailEvent(adServerType, actionName, presenter)
                        }
                    }) {
                        Timber.e(it, "AdServe Error!")

                        sendAppNexusLoadFailEvent(adServerType, actionName, presenter)
                    }


            // Registering the subscription with the presenter lets it manage the subscription; an
            // RX2 presenter needs it wrapped as a v2 Disposable.
            when (presenter) {
                is RX2Presenter<*> -> presenter.addDisposable(RxJavaInterop.toV2Disposable(subscription1))
                else -> (presenter as RX1Presenter<*>).addSubscription(subscription1)
            }

        } else {
            // Reached for any server outside the MAX family and AppNexus, including an empty
            // server name from missing config.
            Timber.w("Invalid server name, marking the action as completed!")
            completeAction(presenter)
        }
    }

    private fun executeRewardedVideoAd(action: Action,
                                       adConfiguration: AdConfiguration,
                                       presenter: Presenter<*>,
                                       adType: AdType,
                                       rewardedAds: RewardedAds,
                                       appLoadManager: AppLoadManager) {

        // isInterstitial = false, so FIRST_UNDEFINED resolves to the primary rewarded server.
        val adServerType = getServerForAdType(adType, false, adConfiguration)

        // Only the MAX-family servers can serve rewarded video here; any other server ends the
        // action.
        if (!isAdServerAppLovinMAX(adServerType)) {
            Timber.w("Invalid server name, marking the action as completed!")
            completeAction(presenter)
            return
        }

        // The comparison with true treats a null rewardedDoublerAd as a normal rewarded ad.
        if (action.rewardedDoublerAd == true) {
            Timber.d("AppLovinMAX - Doubler rewarded ad!!")
            executeRewardedDoublerAd(action, adConfiguration, adType, presenter)
        } else {
            Timber.d("AppLovinMAX - Normal rewarded ad!!")
            executeNormalRewardedVideoAd(action, adConfiguration, presenter, adType, rewardedAds, appLoadManager)
        }
    }

    // Checks the daily decline and play limits, then either shows a rewarded video whose callback
    // claims tokens, or falls back to an interstitial or completes the action.
    private fun executeNormalRewardedVideoAd(action: Action,
                                             adConfiguration: AdConfiguration,
                                             presenter: Presenter<*>,
                                             adType: AdType,
                                             rewardedAds: RewardedAds,
                                             appLoadManager: AppLoadManager) {

        val adServerType = getServerForAdType(adType, false, adConfiguration)

        val actionName = action._name

        // Both limit checks read counters stored in AppPref against the limits from the remote
        // rewardedAds config.
        val isDeclineLimitExceed = isDeclineLimitExceed(rewardedAds)

        val isPlayLimitExceeded = isPlayLimitExceeded(rewardedAds)

        // Only when both limits still allow it is a rewarded video shown; the callback runs after
        // the video with its ad unit and the tokens won.
        if (!isDeclineLimitExceed && !isPlayLimitExceeded) {

            val tokens = rewardedAds.tokens

            // actionName!! and failOverToInterstitialIfNoCache!! throw when null; at this point
            // the throw is still inside internalExecute's try, so the action is completed instead.
            mAdAppLovinMAXRewardedVideoHelper.showRewardedVideoWithCallback(
                rewardedAdUnitName = actionName!!,
                adType = adServerType.adType,
                isNoAdFallbackEnabled = adConfiguration.failOverToInterstitialIfNoCache!!,
                articleUrl = rewardedAds.rewardArticle,
                tokens = tokens.toString(),
                firstName = mAppPref.getUserFirstName(),
                adSource = presenter.getCurrentContentPathName(),
            ) { adUnit, rewardedTokensWon ->

                if (!action.isRewarded) {

                    // Gets an access token, then rewardTokens swaps it for credentials and submits
                    // the reward; work runs on io and results arrive on the main thread.
                    val observable = mSessionService.getAccessToken(false).flatMap(rewardTokens(appLoadManager, rewardedTokensWon.toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .toObservable()

                    // On success the result goes to processRewardedTokensResult, which marks the
                    // action rewarded and then shows the reward or records the daily limit.
                    val subscribeRewardedTokensAction1 = Action1<TokenRewardResult> {
                        processRewardedTokensResult(adServerType, action, it, presenter.getCurrentContentPathName(), adConfiguration.failOverToInterstitialIfNoCache!!, tokens.toString())
                    }

                    // Any failure in the token chain, including an empty access token, is reported
                    // as AD_REWARD_FAILED rather than completing the action.
                    val errorAction1 = Action1<Throwable> {
                        processErrorAction(adType, adServerType, adUnit, actionName, presenter, tokens.toString(), adConfiguration)
                    }

                    when (presenter) {
                        is RX2Presenter<*> -> presenter.subscribeWithNext(
                                    RxJavaInterop.toV2Observable(observable),
                                    Consumer<TokenRewardResult> { subscribeRewardedTokensAction1.call(it) },
                                    Consumer<Throwable> { errorAction1.call(it) })
                        else -> (presenter as RX1Presenter<*>).subscribeWithCallbacks(observable, subscribeRewardedTokensAction1, errorAction1)
                    }

                } else {

                    // The action was already rewarded, so no tokens are claimed and only the
                    // balance is fetched for display.
                    Timber.d("Ad was already rewarded, showing the rewarded video but not granting more tokens")

                    val observable = mSessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable()
                            .flatMapSingle(Func1<UserCredentials, Single<out TokenBalance>> { userCredentials -> RxJavaInterop.toV1Single(mTokenService.getTokenBalance(userCredentials)) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                    val subscribeRewardedTokensAction1 = Action1<TokenBalance> {
                        // Falls back to "0" when the balance has no lifetime total.
                        mAdAppLovinMAXRewardedVideoHelper.showRewardedVideo(it.earned_alltime ?: "0")
                    }

                    val errorAction1 = Action1<Throwable> {
                        processErrorAction(adType, adServerType, adUnit, actionName, presenter, tokens.toString(), adConfiguration)
                    }

                    when (presenter) {
                        is RX2Presenter<*> -> presenter.subscribeWithNext(
                                    RxJavaInterop.toV2Observable(observable),
                                    Consumer<TokenBalance> { subscribeRewardedTokensAction1.call(it) },
                                    Consumer<Throwable> { errorAction1.call(it) })
                        else -> (presenter as RX1Presenter<*>).subscribeWithCallbacks(observable, subscribeRewardedTokensAction1, errorAction1)
                    }
                }
            }

        } else {
            // Missing fail-over flags count as false. Example: decline limit exceeded with its
            // fail-over on goes straight to the interstitial; decline exceeded with fail-over off
            // and play limit not exceeded completes; play limit exceeded goes to the interstitial
            // only when its own fail-over flag is on.
            val failOverToInterstitialIfOverDeclineLimit = adConfiguration.failOverToInterstitialIfOverDeclineLimit ?: false
            val failOverToInterstitialIfOverPlayLimitExceeded = adConfiguration.failOverToInterstitialIfOverPlayLimitExceeded ?: false
            if (!(isDeclineLimitExceed && failOverToInterstitialIfOverDeclineLimit)) {
                if (!isPlayLimitExceeded) {
                    completeAction(presenter)
                    return
                } else if (!failOverToInterstitialIfOverPlayLimitExceeded) {
                    completeAction(presenter)
                    return
                }
            }

            // Always asks for the primary interstitial slot, whatever rewarded type was requested.
            executeInterstitialAd(adConfiguration, actionName!!, presenter, AdType.PRIMARY_INTERSTITIAL)

            return
        }
    }

    // Doubler ads skip the limit checks and the token claim done for normal rewarded ads; they
    // only ask the helper for its fallback rewarded video.
    private fun executeRewardedDoublerAd(action: Action,
                                         adConfiguration: AdConfiguration,
                                         adType: AdType,
                                         presenter: Presenter<*>) {

        val adServerType = getServerForAdType(adType, false, adConfiguration)

        mAdAppLovinMAXRewardedVideoHelper.showRewardedVideoFallback(
                rewardedAdUnitName = action._name,
                adType = adServerType.adType,
                isNoAdFallbackEnabled = adConfiguration.failOverToInterstitialIfNoCache!!,
                adSource = presenter.getCurrentContentPathName(),
        )
    }

    // Shared entry for both execute overloads; etAdType is the requested slot, FIRST_UNDEFINED
    // when none was given.
    private fun internalExecute(action: Action, presenter: Presenter<*>, mAppLoadManager: AppLoadManager, etAdType: AdType) {

        mAction = action

        // If v26Config is null, rewardedAds is null and the rewarded path throws inside the try
        // block below, so the action is still completed.
        val rewardedAds = mAppLoadManager.v26Config?.adsConfig?.rewardedAds

        // The AB-test flag from the app-data service is passed to the builder along with the
        // action.
        val adConfiguration = AdConfiguration.Builder().set(action, mAppDataService.isABTestClientVersionPostFixEnabled()).build()
        val config = mAppLoadManager.v26Config
        // Defaults are 2 for the loader display time and 5 for the MAX timeout when any part of
        // the config is missing.
        val loaderDisplayTime = config?.adsConfig?.general?.adLoaderDisplayTime ?: 2
        val appLovinMaxTimeout = config?.adsConfig?.general?.appLovinMAXTimeout ?: 5
        // Timeouts are applied before any show call below, so each ad uses the current config
        // values.
        mAdAppLovinMAXInterstitialHelper.setTimeouts(loaderDisplayTime.toInt(), appLovinMaxTimeout)
        mAdAppLovinMAXRewardedVideoHelper.setTimeout(appLovinMaxTimeout)

        // Only synchronous failures are caught here; errors raised later inside subscriptions or
        // ad callbacks do not reach this catch.
        try {
            // The user's ads-disabled preference overrides every ad type and completes at once.
            if (mAppPref.isAdsDisabled()) {
                completeAction(presenter)
            } else if (isRewardedAd(adConfiguration, etAdType)) {
                executeRewardedVideoAd(action, adConfiguration, presenter, etAdType, rewardedAds!!, mAppLoadManager)
            } else
                executeInterstitialAd(adConfiguration, action._name, presenter, etAdType)

        } catch (e: Exception) {
            Timber.e(e, "AdServeController Error: ")
            completeAction(presenter)
        }
    }
    //endregion

    //region RxJava Callbacks
    internal fun processRewardedTokensResult(adServerType: AdServerType,
                                             action: Action,
                                             rewardResult: TokenRewardResult,
                                             adSource: String,
                                             applovinShouldfallbackToDefaultAd: Boolean,
                                             articleToURL: String?) {
        // Marked before the status check, so even a limit-exceeded result makes later callbacks
        // for this action take the balance-only branch.
        action.setRewarded(true)

        if (rewardResult.status == TokenRewardResult.Status.EXCEED_DAILY_LIMIT) {
            Timber.w("Reward daily limit exceeded for rewarded videos, blocking rewarded videos for today")
            // Integer.MAX_VALUE makes isPlayLimitExceeded true for any daily limit other than -1,
            // so later normal rewarded requests hit the limit path.
            mAppPref.setRewardedPlayCounter(Integer.MAX_VALUE)

            // Tells bus listeners the reward was refused, with the fallback flag and the reward
            // article URL attached.
            AdHelperEventBus.getInstance().dispatchEvent(
                AdEvent(false,
                    AdEvent.AdActionType.AD_REWARD_LIMIT_EXCEEDED,
                    adServerType.adType,
                    "AppLovinMAX",
                    "Rewarded ad tokens limit exceeded!",
                    adServerType.placementId,
                    action._name,
                    adSource,
                    applovinShouldfallbackToDefaultAd,
                    articleToURL,
                    null,
                    false,
                    null),
                TAG)

        } else {
            // The reward was accepted, so the helper gets the all-time token total.
            mAdAppLovinMAXRewardedVideoHelper.showRewardedVideo(rewardResult.allTimeTokens)
        }
    }

    /**
     * Exchanges a non-empty access token for the user's credentials and submits the reward
     * request for the given game id.
     */
    internal fun rewardTokens(appLoadManager: AppLoadManager, gameID: String): Func1<String, Single<TokenRewardResult>> =
            Func1<String, Single<TokenRewardResult>> { accessToken ->
                if (accessToken == null || accessToken.isEmpty()) {
                    // Throwing inside the flatMap function turns into an onError on the stream,
                    // which reaches the error callback set up in executeNormalRewardedVideoAd.
                    throw RxInvalidAccessToken()
                } else {
                    // Credentials of type EMH are fetched first; the token service call is bridged
                    // from RxJava 2 to a v1 Single so it fits this RxJava 1 chain.
                    mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                            .flatMap(Func1<UserCredentials, Single<out TokenRewardResult>> { userCredentials -> RxJavaInterop.toV1Single(mTokenService.submitScoreForTokens(appLoadManager, userCredentials, gameID, "1")) })
                }
            }

    // Reports a failed token claim; actionName!! and failOverToInterstitialIfNoCache!! throw when
    // null, and here that happens inside an Rx callback, outside internalExecute's try.
    internal fun processErrorAction(adType: AdType,
                                    type: AdServerType,
                                    adUnitId: String,
                                    actionName: String?,
                                    presenter: Presenter<*>,
                                    tokens: String,
                                    adConfiguration: AdConfiguration) {
        AdHelperEventBus.getInstance().dispatchEvent(
            AdEvent(
                false,
                AdEvent.AdActionType.AD_REWARD_FAILED,
                adType,
                type.server,
                "Rewarded ad tokens failed",
                adUnitId,
                actionName!!,
                presenter.getCurrentContentPathName(),
                adConfiguration.failOverToInterstitialIfNoCache!!,
                tokens,
                null,
                false,
                null),
            TAG)
    }
    //endregion

    //region Helpers
    private fun getServerForAdType(adType: AdType, isInterstitial: Boolean, adConfiguration: AdConfiguration): AdServerType {

        // Missing placement ids become this empty string, which executeInterstitialAd treats as
        // having no placement.
        var placementId = ""

        // Any type without its own branch here, NONE in practice, resolves like
        // PRIMARY_INTERSTITIAL.
        when (adType) {
            // The path decides the meaning: interstitial callers get the primary interstitial
            // slot, rewarded callers get the primary rewarded slot.
            FIRST_UNDEFINED -> if (isInterstitial)
                return AdServerType(
                        adConfiguration.primaryAdserver ?: "",
                        adConfiguration.primaryAdserverPlacementId ?: placementId,
                        PRIMARY_INTERSTITIAL)
            else
                return AdServerType(
                        adConfiguration.rewardedPrimaryAdserver ?: "",
                        adConfiguration.rewardedPrimaryAdserverPlacementId ?: placementId,
                        PRIMARY_REWARDED)

            PRIMARY_REWARDED -> return AdServerType(adConfiguration.rewardedPrimaryAdserver ?: "",
                    adConfiguration.rewardedPrimaryAdserverPlacementId ?: placementId,
                    adType)

            SECONDARY_REWARDED -> return AdServerType(
                            adConfiguration.rewardedSecondaryAdserver ?: "",
                            adConfiguration.rewardedSecondaryAdserverPlacementId ?: placementId,
                            adType)

            PRIMARY_INTERSTITIAL -> return AdServerType(adConfiguration.primaryAdserver ?: "",
                    adConfiguration.primaryAdserverPlacementId ?: placementId,
                    adType)

            SECONDARY_INTERSTITIAL -> return AdServerType(adConfiguration.secondaryAdserver ?: "",
                    adConfiguration.secondaryAdserverPlacementId ?: placementId,
                    adType)

            else -> return AdServerType(adConfiguration.primaryAdserver ?: "",
                    adConfiguration.primaryAdserverPlacementId ?: placementId,
                    PRIMARY_INTERSTITIAL)
        }
    }

    // Sent when AppNexus parameters or the zipped data cannot be loaded; unlike the other events
    // this one passes true as the first flag and is tagged with MainActivity's simple name.
    private fun sendAppNexusLoadFailEvent(adServerType: AdServerType,
                                          actionName: String,
                                          presenter: Presenter<*>) {

        AdHelperEventBus.getInstance().dispatchEvent(
            AdEvent(true,
                AdEvent.AdActionType.AD_LOAD_FAILED,
                adServerType.adType,
                SERVER_APP_NEXUS,
                "Liquid/AppServices failed to provided necessary data",
                adServerType.placementId,
                actionName,
                presenter.getCurrentContentPathName(),
                false,
                null,
                null,
                false,
                null),
            MainActivity::class.java.simpleName)
    }

    // Loads the app-load config and maps it to the MAX interstitial ad unit; onErrorReturn turns a
    // load error into an empty string, so the interstitial is still shown with the content path,
    // action name and ad type.
    private fun showAppLovinMAXInterstitial(url: String, actionName: String, adType: AdType, presenter: Presenter<*>) {

        val subscription1 = mAppDataService.getAppLoadManager(false, false)
                .map(Func1<AppLoadManager, String?> { mAppLoadManager -> mAppLoadManager.v26Config?.adsConfig?.interstitialAds?.androidMaxAdUnit })
                .onErrorReturn(Func1<Throwable, String?> { throwable -> "" })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<String?> {
                    mAdAppLovinMAXInterstitialHelper.showInterstitial2(url, actionName, adType)
                }, Action1<Throwable> { throwable -> Timber.e(throwable,"There was an error while fetching the timeout for app lovin max ") })

        // Same presenter registration as in executeInterstitialAd.
        when (presenter) {
            is RX2Presenter<*> -> presenter.addDisposable(RxJavaInterop.toV2Disposable(subscription1))
            else -> (presenter as RX1Presenter<*>).addSubscription(subscription1)
        }
    }

    private fun isPlayLimitExceeded(rewardedAds: RewardedAds): Boolean {
        // -1 means no limit. Example: dailyPlayLimit 3 with a stored counter of 3 is exceeded,
        // while a counter of 2 is not.
        return rewardedAds.dailyPlayLimit != -1 && mAppPref.getRewardedPlayCounter() >= rewardedAds.dailyPlayLimit
    }

    private fun isDeclineLimitExceed(rewardedAds: RewardedAds): Boolean {
        // Same rule as the play limit, using the decline counter and dailyIncentDeclineLimit; -1
        // disables it.
        return rewardedAds.dailyIncentDeclineLimit != -1 && mAppPref.getRewardedDeclineCounter() >= rewardedAds.dailyIncentDeclineLimit
    }

    private fun isAdServerAppLovinMAX(adServerType: AdServerType): Boolean {
        // Case-insensitive match against three server names, all of which use the MAX helpers.
        return adServerType.server.equals(SERVER_APP_LOVIN_MAX, ignoreCase = true)
                || adServerType.server.equals(SERVER_MOPUB, ignoreCase = true)
                || adServerType.server.equals(SERVER_NIMBUS, ignoreCase = true)
    }

    private fun isRewardedAd(adConfiguration: AdConfiguration, adType: AdType): Boolean {
        // Example: rewardedPrimaryAdserver "AppLovinMAX" with FIRST_UNDEFINED gives true. With
        // both rewarded servers empty, even PRIMARY_REWARDED gives false, so the interstitial path
        // resolves empty rewarded fields and sends the no-placement event.
        return (!TextUtils.isEmpty(adConfiguration.rewardedPrimaryAdserver)
                || !TextUtils.isEmpty(adConfiguration.rewardedSecondaryAdserver))
                && (adType === FIRST_UNDEFINED
                || adType === PRIMARY_REWARDED
                || adType === SECONDARY_REWARDED)
    }
    //endregion

    //region Events
    private fun onRewardedAdError(adserverType: AdType,
                                  adLoader: String,
                                  actionName: String,
                                  adSource: String,
                                  fallbackToInterstitial: Boolean) {

        // Placement id is always empty here, as this runs only when no placement id was found.
        AdHelperEventBus.getInstance().dispatchEvent(
            AdEvent(false,
                AdEvent.AdActionType.AD_LOAD_FAILED,
                adserverType,
                adLoader,
                "Rewarded ad tokens failed",
                "",
                actionName,
                adSource,
                fallbackToInterstitial,
                null,
                null,
                false,
                null),
            AdServeController::class.java.simpleName)
    }
    //endregion

    //region ActionControllerImpl
    public override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        // Without a bundle the ad type is undefined, so config and path pick the slot.
        super.execute(action, presenter, appLoadManager)
        internalExecute(action, presenter, appLoadManager, FIRST_UNDEFINED)
    }

    public override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle) {
        super.execute(action, presenter, appLoadManager)
        // The AD_TYPE value must be an AdType; a missing value falls back to FIRST_UNDEFINED.
        val adType = data.getSerializable(AD_TYPE)
        internalExecute(action, presenter, appLoadManager, if (adType != null) adType as AdType else FIRST_UNDEFINED)
    }
    //endregion

    companion object {
        /**
         * Tag attached to the reward-limit and reward-failed events.
         */
        val TAG: String = AdServeController::class.java.simpleName
        const val AD_TYPE = "AD_TYPE"
        /**
         * Server names below are matched case-insensitively against the configured ad server
         * strings.
         */
        const val SERVER_APP_LOVIN_MAX = "AppLovinMAX"
        const val SERVER_MOPUB = "MoPub"
        const val SERVER_NIMBUS = "Nimbus"
        const val SERVER_APP_NEXUS = "AppNexus"
    }
}
