/*
 * Presents the main screen: it relays ad, black-mask and refresh events to the view, loads app
 * configuration after the splash to decide on upgrade dialogs, and routes deep links, promo links
 * and activity results into view calls and action paths. Promo links are resolved by openUri into
 * a queue of promo transactions that processPromoActivity drains front-first, showing a pop-up for
 * each transaction that has one. The pop-up state is parked in pendingPromoActivity and
 * pendingPromoKey until refresh() resumes the queue, and the promo's launch activity runs once the
 * queue is empty. The splash callbacks share the appsFlyerInitialized flag so that ads are
 * preloaded by either onSplashDismissed or loadData. openUri must run before the verify-email
 * promo branch, because that branch reads the access code and GMT it stores.
 */
package pch.apps.pchslots.mvp.presenter

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Scanner
import java.util.concurrent.TimeUnit
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType
import pch.apps.pchslots.eventbus.AppRefreshEventBus
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.model.AdConfiguration
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxMiniRegUserDetectedException
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxUnableToLogOut
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.exception.RxInvalidLink
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.promo.PromoService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.verify_email.VerifyEmailUseCase
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.SetFirstTimeDateRegistrationTypeUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.OnPromoLinkDetectedUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.ValidatePromoActivityUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.ShowAdPreferenceUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.MainActivityView
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse
import pch.apps.pchslots.persistence.dao.promo.model.PromoActivity
import pch.apps.pchslots.persistence.dao.promo.model.PromoTransaction
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.authentication.SetPasswordDialog
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper
import pch.apps.pchslots.utils.cons.Constants
import pch.apps.pchslots.utils.ktx.toV2Completable
import pch.apps.pchslots.utils.ktx.toV2Observable
import pch.apps.pchslots.utils.ktx.toV2Single
import retrofit2.HttpException
import rx.functions.Func1
import rx.functions.Func2
import timber.log.Timber

/**
 * The ActionPathHelper goes to the base presenter and is used here as actionPathHelper. Most work
 * is done by RxJava streams that load on io and deliver to the view on the main thread; RxJava 1
 * sources are converted with the toV2 helpers.
 */
class MainPresenterImpl(pathInterface: ActionPathHelper,
                        internal val resourceHandler: ResourceHandler,
                        private val appPref: AppPref,
                        private val sessionService: SessionService,
                        internal val logService: LogService,
                        private val appDataService: AppDataService,
                        internal val promoSystemService: PromoService,
                        private val completeGameUseCase: CompleteGameUseCase,
                        private val signOutUseCase: SignOutUseCase,
                        private val setFirstTimeDateRegistrationTypeUseCase: SetFirstTimeDateRegistrationTypeUseCase,
                        private val mShowAdPreferenceUseCase: ShowAdPreferenceUseCase,
                        private val onPromoLinkDetectedUseCase: OnPromoLinkDetectedUseCase,
                        private val validatePromoActivityUseCase: ValidatePromoActivityUseCase,
                        private val verifyEmailUseCase: VerifyEmailUseCase,
                        private val adAppLovinMAXInterstitialHelper: AdAppLovinMAXInterstitialHelper,
                        private val adAppLovinMAXRewardedVideoHelper: AdAppLovinMAXRewardedVideoHelper,
                        private val rewardsService: RewardsService)
    : Rx2PresenterImpl<MainActivityView>(pathInterface), MainPresenter {
    /**
     * Permission to check once navigation is ready; setNavigationVisibility(true) applies it once
     * and clears it, and showSplash discards it.
     */
    internal var pendingPermission: UserTypePermission? = null
    /**
     * Backs isReady. Slot-machine results 8131 to 8133 in onActivityResult set it, and
     * onDestroyView clears it.
     */
    private var resultPending = false
    /**
     * Access code from the last successful promo link; the verify_email branch of
     * processPromoActivity dereferences it with !!, so openUri must set it first.
     */
    private var accessCode: String? = null
    /**
     * GMT from the last promo link holder, paired with accessCode for email verification; this is
     * separate from the user's own credentials GMT that openUri fetches.
     */
    private var gmt: String? = null

    /**
     * Queue of transactions from the current promo; openUri replaces it, and processPromoActivity
     * removes entries from the front until it is empty.
     */
    internal var promoTransactions: MutableList<PromoTransaction> = ArrayList()
    /**
     * Activity held back while a promo pop-up is open; refresh() takes it, clears it and resumes
     * processing.
     */
    private var pendingPromoActivity: PromoActivity? = null
    private var pendingPromoKey: String? = null
    /**
     * True between onSplashShown and onSplashDismissed; while it is set, loadData leaves ad
     * preloading to onSplashDismissed, so the preload is not run twice.
     */
    private var appsFlyerInitialized = false


    private fun preloadAds() {
        adAppLovinMAXInterstitialHelper.preLoad()
        adAppLovinMAXRewardedVideoHelper.preLoad()
    }

    /**
     * Subscribes the view to three app-wide buses: ad events, black-mask on/off, and app refresh.
     * Each subscription observes on the main thread, and its disposable goes to
     * addRetryDisposable.
     */
    override fun showLoading() {
        val disposableAdEvent = AdHelperEventBus.getInstance()
                .events.subject
                .toV2Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AdEvent> {
                    view?.onAdEvent(it)
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })

        // Only ENABLE shows the mask; every other state hides it.
        val disposableBlackMask = ViewTransitionEventBus.getInstance()
                .events.subject
                .toV2Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ViewTransitionEventBus.BlackMaskState> {
                    if (it == ViewTransitionEventBus.BlackMaskState.ENABLE) view?.showBlackMask() else view?.hideBlackMask()
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })

        addRetryDisposable(disposableAdEvent)
        addRetryDisposable(disposableBlackMask)

        // The 300 ms debounce turns a burst of refresh events into a single refreshHomeFragment
        // call, made 300 ms after the last event in the burst.
        val disposableAppRefresh = AppRefreshEventBus.getInstance()
                .events.subject
                .toV2Observable()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AppRefreshEventBus.AppRefreshEvent> {
                    view?.refreshHomeFragment()
                })

        addRetryDisposable(disposableAppRefresh)
    }

    /**
     * Runs after the upgrade checks pass. A silver full-reg user first gets the add-password
     * dialog, and initApp still runs. Every non-guest user then has welcome tokens requested.
     */
    private fun onUserTypePermission(userType: UserTypePermission) {
        view?.let { view ->
            if (userType == UserTypePermission.FULL_REG_SILVER) {
                view.showSetPasswordDialog(true, SetPasswordDialog.Types.ADD_PASSWORD_FROM_SILVER, null, null)
            }

            view.initApp()
            if (userType != UserTypePermission.GUEST) {
                showWelcomeTokens()
            }
        }
    }

    /**
     * A member above Bronze gets the welcome tokens of their level once a day (RewardsService
     * decides), shown in the welcome-tokens drop-down.
     */
    private fun showWelcomeTokens() {
        // The EMH credentials feed the rewards lookup, and the drop-down appears only when the
        // returned token count is positive.
        subscribeWithNext(sessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable()
                .flatMap { rewardsService.getWelcomeRewardsTokens(it) }
                .toV2Observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                Consumer { if (it.tokens > 0) view?.showWelcomeTokens(it.tokens, it.color) }, null)
    }

    /**
     * Resolves the access token first, then loads app data with the given refresh flag passed as
     * refreshSession; an empty token surfaces as an RxInvalidAccessToken error.
     */
    private fun fetchAppLoadManager(refresh: Boolean): Observable<AppLoadManager> {
        return sessionService
                .getAccessToken(false)
                .toObservable()
                .toV2Observable()
                .flatMap(Function<String, Observable<AppLoadManager>> { accessToken ->
                    loadAppData(accessToken, refresh)
                })
                .subscribeOn(Schedulers.io())
    }

    private fun isVersionGreater(appVersion: String, appVersionToCheck: String): Boolean {
        // Trailing empty pieces are dropped, so "2.0." splits to two segments. A non-numeric
        // segment makes Integer.parseInt throw NumberFormatException.
        val appSubtract = appVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val appVerSubtract = appVersionToCheck.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val appsubtractNum = appSubtract.size
        val appVerSubtractNum = appVerSubtract.size
        // Loops over the longer version so that extra trailing segments still take part in the
        // comparison.
        val maxIndex = if (appsubtractNum >= appVerSubtractNum)  appsubtractNum else appVerSubtractNum
        var value1: Int
        var value2: Int
        for ( i in 0 until maxIndex ) {
            value1 = if (i < appsubtractNum) {
                Integer.parseInt(appSubtract[i])
            } else {
                0
            }
            value2 = if (i < appVerSubtractNum) {
                Integer.parseInt(appVerSubtract[i])
            } else {
                0
            }

            // The first differing segment decides the result; equal segments move on to the next
            // index.
            if ( value2 > value1 ) {
                return true
            } else if ( value2 < value1 ) {
                return false
            }
        }
        // Equal versions, such as "2.0" and "2.0.0", are not greater.
        return false
    }

    /**
     * Loads cached app data without refreshing and hands the rules, privacy and do-not-sell URLs
     * from the general config to the view. v26Config must be present, since !! throws otherwise
     * and that error reaches handleError.
     */
    override fun onBackPressed() {
        subscribeWithNext(appDataService.getAppLoadManager(false, false)
                .toV2Observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                Consumer {
                    val v26Config = it.v26Config!!
                    val general = v26Config._general

                    val rulesBaseUrl = general.rulesBaseUrl
                    val privacyUrl = general.privacyURL
                    val doNotSellUrl = general.doNotSellUrl
                    view?.let { view ->
                        view.setLegalUrls(rulesBaseUrl, privacyUrl, doNotSellUrl)
                    }
                }, Consumer {
                    handleError(it)
                })
    }

    /**
     * The empty-token throw happens inside the flatMap callers, so RxJava delivers it as an error
     * signal rather than a crash.
     */
    internal fun loadAppData(accessToken: String, refreshSession: Boolean): Observable<AppLoadManager> {
        return when {
            accessToken.isEmpty() -> throw RxInvalidAccessToken()
            else -> appDataService
                    .getAppLoadManager(false, refreshSession)
                    .toV2Observable()
        }
    }


    /**
     * Logs a failed promo launch with the cached user type, GAID and install id. Any logging error
     * is turned into completion by onErrorComplete, so subscribe() gets no error. errorCode must
     * be non-null.
     */
    fun logEventPromoError(errorCode: String?, promoId: String) {
        sessionService
                .getUserTypeCached()
                .flatMapCompletable(Func1 {
                    logService.onPromoSystemLaunchFail(promoId, errorCode!!, appPref.getGAID(), appPref.getUniqueInstallIdentifier(), it.name)
                            .onErrorComplete(Func1<Throwable, Boolean> { true })
                })
                .toV2Completable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .also {
                    addDisposable(it)
                }
    }

    /**
     * On completion the unrecognized screen is shown; failures go to handleError. The flag goes
     * straight to the logOut use case.
     */
    fun signOut(showUnrecognizedHome: Boolean) {
        view?.showProgressDialog()
        subscribeCompletableWithRetry(signOutUseCase.logOut(showUnrecognizedHome)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                Action {
                    view?.showUnrecognizedScreen()
                }, Consumer {
                    handleError(it)
                })
    }

    /**
     * Queries the permission check and the cached user type in parallel on io and zips them into
     * one holder, which UserPermissionConsumer then handles on the main thread.
     */
    private fun onCheckUserPermissionsAction(permissionsRequired: UserTypePermission) {
        Timber.d("Executing user registration level check action. Permission required: " + permissionsRequired.name)

        subscribeSingleWithRetry(rx.Single
                .zip(
                        sessionService.hasPermissionsGranted(permissionsRequired).subscribeOn(rx.schedulers.Schedulers.io()),
                        sessionService.getUserTypeCached().subscribeOn(rx.schedulers.Schedulers.io()),
                        Func2<Boolean, UserTypePermission, CheckUserPermissionsActionHolder> { granted, userType ->
                            CheckUserPermissionsActionHolder(granted, userType)
                        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .toV2Single(),
                UserPermissionConsumer(this, permissionsRequired), Consumer {
                    handleError(it)
                })
    }

    /**
     * The splash is hidden only when an action is currently set.
     */
    override fun showHome() {
        if (getAction() != null) {
            hideSplash()
        }
    }

    /**
     * Maps an error to a dialog: HTTP errors and invalid links share the network error code, IP
     * blocks use showErrorDialog instead of the resource variant, and unmatched types log and show
     * the general error. The stack trace is printed in every case.
     */
    internal fun handleError(e: Throwable) {
        val errorData = Constants.ERRORS.NETWORK_ERROR
        when (e) {
            is HttpException -> view?.showErrorDialogFromResource(errorData.code)
            is RxUnableToLogOut -> view?.showErrorDialogFromResource(Constants.ERRORS.INVALID_LOGOUT_ATTEMP.code)
            is RxMiniRegUserDetectedException -> view?.showErrorDialogFromResource(Constants.ERRORS.MINI_REG_EXCEPTION.code)
            is RxInvalidLink -> view?.showErrorDialogFromResource(errorData.code)
            is IPBlockedUserException -> {
                view?.showErrorDialog(Constants.ERRORS.IP_BLOCK.code)
            }

            else -> {
                Timber.d("Error: %s", e.toString())
                view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
            }
        }

        e.printStackTrace()
    }

    /**
     * Needs both email and GMT. Without them the action path continues with status 1. With them
     * but an empty game id, the splash is hidden when an action exists. Otherwise game completion
     * and revenue tracking run together.
     */
    override fun handleSpectrumData(email: String, gmt: String, gameId: String) {
        if ( !TextUtils.isEmpty(email) && !TextUtils.isEmpty(gmt)) {
            if ( TextUtils.isEmpty(gameId)) {
                Timber.e("Game ID was Null or Empty!")

                if (getAction() != null) {
                    hideSplash()
                }
            } else {
                val input = if ( TextUtils.isEmpty(gameId)) "" else gameId
                val result = Scanner(input)
                // Only a game id that Scanner reads as an integer, such as "42", triggers
                // completion; "abc" yields false, which leaves the splash up.
                val scoreStream: Single<Boolean> = if (result.hasNextInt()) {
                    completeGameUseCase.complete(gameId)
                } else {
                    Single.just(false)
                }

                // The mailable flag from this stream becomes the input of the revenue-tracking log
                // event.
                val sessionStream = sessionService.getUserMailableForPCHCOM()



                // Completable.merge subscribes to both streams at once and completes only after
                // both finish. The first error from either stream goes to handleError.
                subscribeCompletableWithRetryOnError(Completable
                    .merge(
                        listOf(
                            scoreStream.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(Consumer { completed ->
                                        if (completed) {
                                            // The splash is hidden only when the use case reports
                                            // that the game was completed.
                                            hideSplash()
                                        }
                                    })
                                    .toCompletable(),
                            sessionStream
                                .toV2Single()
                                    .flatMapCompletable { mailable ->
                                        logService.onRevenueTracking(mailable).toV2Completable()
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(Action {
                                        // The progress dialog is hidden only by the
                                        // revenue-tracking branch, so it stays up if that log call
                                        // fails.
                                        view?.hideProgressDialog()
                                    })
                        )),
                        Consumer {
                            handleError(it)
                        })
            }
        } else {
            updateStatusAndExecuteActionPath(1)
        }
    }

    /**
     * With transactions still queued, it removes the head. A head with a pop-up parks the activity
     * and key and shows the dialog; one without recurses to the next. Only once the queue is empty
     * does the activity itself run, keyed on its type's ordinal.
     */
    internal fun processPromoActivity(promoKey: String?, promoActivity: PromoActivity?) {
        if (promoTransactions.isEmpty()) {
            promoActivity?.let {
                Timber.d("Promo Activity: %s", it.getType())

                when (it.getType().ordinal) {
                    // Ordinal 1 needs a non-empty content path and a non-null promoKey. The sweeps
                    // wall opens only when the use case marks the activity valid.
                    1 -> it.getContentPath()?.let { contentPath ->
                        if ( contentPath.isNotEmpty() ) {

                            subscribeSingleWithRetry(validatePromoActivityUseCase
                                    .validate(contentPath, promoKey!!)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),
                                    Consumer { valid ->
                                        if (valid.isValid) {
                                            view?.showSweepsWall(contentPath)
                                        }
                                    }, Consumer { error ->
                                        handleError(error)
                                    })
                        }
                    }

                    // Ordinal 0 acts only on the "verify_email" deep-link location; any other
                    // location does nothing.
                    0 -> {
                        when (it.getDeepLinkLocation()) {
                            "verify_email" -> {
                                Timber.d("Promo Link: Verify Email - GMT: " + gmt)

                                // Uses the GMT and access code stored by openUri. The progress
                                // dialog is hidden on both success and failure.
                                val verifySingle = verifyEmailUseCase
                                        .verify(gmt!!, accessCode!!)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())

                                view?.showProgressDialog()

                                subscribeSingleWithRetry(verifySingle, Consumer {
                                    view?.hideProgressDialog()
                                }, Consumer { error ->
                                    view?.hideProgressDialog()
                                    handleError(error)
                                })
                            }
                        }
                    }
                }
            }
        } else {
            // Each call consumes exactly one transaction, so a queue of three transactions, none
            // with a pop-up, recurses three times before the activity runs.
            val promoTransaction = promoTransactions.first()
            promoTransactions.removeAt(0)
            // The pop-up pauses processing: refresh() later replays the parked activity and key,
            // and the next transaction is then taken.
            if (promoTransaction.hasPopUp()) {
                pendingPromoActivity = promoActivity
                pendingPromoKey = promoKey
                view?.showPromoDialog(promoTransaction.getPopUpHeader(), promoTransaction.getPopUpBody(),
                        promoTransaction.getPopUpButtonLabel(), promoTransaction.getPopUpIcon())
            } else {
                processPromoActivity(promoKey, promoActivity)
            }
        }
    }

    /**
     * Despite the name, this branches on the session. With no active session it starts the
     * guest-to-mini-reg-plus upgrade from the hamburger-menu source; with one it signs out and
     * asks for the unrecognized home.
     */
    override fun hideMessage() {
        subscribeSingleWithRetry(sessionService.isSessionActive()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .toV2Single(),
                Consumer {
                    if (!it) {
                        view?.let { view ->
                            view.startGuestUpgrade(
                                    UserTypePermission.GUEST,
                                    UserTypePermission.MINI_REG_PLUS,
                                    true,
                                    false,
                                    true,
                                    RegistrationEventsUseCase.EventSource.HAMBURGER_MENU)
                        }
                    } else {
                        signOut(true)
                    }
                }, Consumer {
                    handleError(it)
                })
    }

    /**
     * Publishes the mask state on the shared bus, tagged with this class name; the subscription in
     * showLoading then relays it to the view.
     */
    override fun setBlackMaskState(event: ViewTransitionEventBus.BlackMaskState) {
        ViewTransitionEventBus.getInstance().dispatchState(event, MainPresenterImpl::class.java.name)
    }

    /**
     * Fire-and-forget log of an interstitial error event with the cached user type; failures only
     * print a stack trace, and the disposable is tracked.
     */
    override fun showUrl(actionName: String, placementId: String) {
        sessionService
            .getUserTypeCached()
            .flatMapCompletable(Func1 {
                logService.onAppNexusInterstitialError(actionName, placementId, it)
            })
            .toV2Completable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer<Throwable> {
                it.printStackTrace()
            })
            .subscribe()
            .also {
                addDisposable(it)
            }
    }

    /**
     * Drops any pending permission check, signals ACTION_ERROR on the action bus and hides the
     * progress dialog.
     */
    override fun showSplash() {
        pendingPermission = null
        ActionHelperEventBus.getInstance().dispatchEvent(ActionHelperEvent(ActionHelperEventType.ACTION_ERROR), MainPresenterImpl::class.java.name)
        view?.hideProgressDialog()
    }

    /**
     * Reloads app data with a session refresh and discards the result; only completion or failure
     * matters. An empty access token or a load error dispatches ACTION_ERROR and logs.
     */
    override fun hideSplash() {
        subscribeCompletableWithRetryOnError(this.sessionService
                .getAccessToken(false)
                .toObservable()
                .toV2Observable()
                .flatMap(Function<String, Observable<AppLoadManager>> { accessToken ->
                    loadAppData(accessToken, true)
                })
                .flatMapCompletable { Completable.complete() }
                .subscribeOn(Schedulers.io()),
                Consumer {
                    ActionHelperEventBus.getInstance().dispatchEvent(ActionHelperEvent(ActionHelperEventType.ACTION_ERROR), javaClass.name)
                    Timber.e(it, "processExecuteActionResult Error")
                })

    }

    /**
     * Only a path containing "resetpassword" that carries both the GMT and AC query parameters
     * opens the forgot-password dialog; anything else is ignored.
     */
    override fun handleDeepLink(uri: android.net.Uri) {
        if (uri.path != null && uri.path!!.contains("resetpassword")) {
            val gmt = uri.getQueryParameter("GMT")
            val ac = uri.getQueryParameter("AC")

            if (!TextUtils.isEmpty(gmt) && !TextUtils.isEmpty(ac)) {
                view?.showSetPasswordDialog(true, SetPasswordDialog.Types.FORGOT_PASSWORD, gmt, ac)
            }
        }
    }

    /**
     * Clears the parked fields before reprocessing, so a pop-up shown during the recursive call
     * can park new values without them being wiped.
     */
    override fun refresh() {
        val promoActivity = pendingPromoActivity
        pendingPromoActivity = null
        val promoKey = pendingPromoKey
        pendingPromoKey = null
        processPromoActivity(promoKey, promoActivity)
    }

    /**
     * Clearing the flag here means a later loadData will preload again by itself.
     */
    override fun onSplashDismissed() {
        appsFlyerInitialized = false
        Timber.i("AppLovinMAX - Preload from onSplashAnimationCompleted")
        preloadAds()
    }

    override fun loadData() {
        // Preload ads here unless onSplashDismissed() is still expected to do it.
        if ( !appsFlyerInitialized ) {
            Timber.i("AppLovinMAX - Preload from onPostSplash")
            preloadAds()
        }

        // Ads are preloaded from onSplashDismissed() and here. The appsFlyerInitialized flag is set by
        // onSplashShown() and reset by onSplashDismissed().
        val appLoadManagerObs = fetchAppLoadManager(false)
        val userTypeObs = sessionService
                .getUserTypeCached()
                .toV2Single()
                .subscribeOn(Schedulers.io())

        // Waits for the first AppLoadManager and the cached user type together. Only when no
        // upgrade dialog is shown does startup continue through onUserTypePermission.
        subscribeSingleWithRetry(Single
                .zip(appLoadManagerObs.firstOrError(), userTypeObs,
                        BiFunction<AppLoadManager, UserTypePermission, PostSplashHolder> { appLoadManager, userType ->
                            PostSplashHolder(appLoadManager, userType)
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                Consumer {
                    val appLoadManager = it.appLoadManager
                    val requiredVerionResult = appLoadManager.requiredVersion
                    val currentVersion = appLoadManager.currentVersion
                    Timber.d("processCheckUpgrade appVersion=" + "2.0.0.692" + " requiredVersion=" + requiredVerionResult + " currentVersion=" + currentVersion)
                    val appVersion = "2.0.0.692"
                    // force upgrade if required version is higher
                    val requiredIsGreater = isVersionGreater(appVersion, requiredVerionResult)

                    // A required version newer than the app forces the blocking upgrade dialog,
                    // and startup stops there.
                    if (requiredIsGreater) {
                        view?.showAppForceUpgradeDialog(true, appLoadManager.upgradeDialogData)
                    } else {
                        // A newer current version suggests an optional upgrade at most once per
                        // day. For example, a last suggestion 23 hours ago (82,800,000 ms, under
                        // 86,400,000) skips the dialog and continues startup.
                        val current = isVersionGreater(appVersion, currentVersion)
                        if (current) {
                            val lastUpgradeDay = appPref.getLastSuggestedUpgrade()
                            val calendar = Calendar.getInstance()
                            val currentTime = calendar.timeInMillis
                            val milliSecondsPast = currentTime - lastUpgradeDay
                            Timber.d("showUpgradeSuggestion lastUpgrade=%d milliSecondsPast=%d", lastUpgradeDay, milliSecondsPast)

                            if (milliSecondsPast >= TimeUnit.DAYS.toMillis(1)) {
                                view?.showAppForceUpgradeDialog(false, appLoadManager.upgradeDialogData)
                                // Stamps the suggestion time so the 24-hour window restarts. When
                                // the dialog is shown, onUserTypePermission is not called here.
                                appPref.setLastSuggestedUpgradeNow()
                            } else {
                                onUserTypePermission(it.userType)
                            }
                        } else {
                            onUserTypePermission(it.userType)
                        }
                    }
                }, Consumer {
                    handleError(it)
                })
    }

    override fun onDestroyView() {
        resultPending = false
    }

    /**
     * Refreshes the toolbar to the loaded home, writes the first-time date, and, when asked, shows
     * welcome tokens and applies the pending permission once.
     */
    override fun setNavigationVisibility(processPendingPermission: Boolean, showUnrecognized: Boolean) {
        view?.refreshToolbar(MainActivityI.HomeStates.LOADED_HOME)

        if ( showUnrecognized ) {
            view?.showHomeFromUnrecognized()
        }

        // The first-time date is written through the retry subscription whether or not a pending
        // permission exists.
        val firstTimeDateCompletable = setFirstTimeDateRegistrationTypeUseCase
                .setFirstTimeDate()
                .toV2Completable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        subscribeCompletableWithRetryOnError(firstTimeDateCompletable)

        if (processPendingPermission) {
            showWelcomeTokens()
            pendingPermission?.let {
                onCheckUserPermissionsAction(it)
            }

            // Cleared even when it was already null, so a later call with true does not run the
            // check again.
            pendingPermission = null
        }
    }

    /**
     * Resolves a promo deep link through the use case. On success it may refresh the home for
     * auto-login, then stores the verification values. A silver user is sent to add a password;
     * any other user gets the promo fetched and queued for processPromoActivity.
     */
    override fun openUri(deepLink: android.net.Uri) {
        val promoLinkSingle = onPromoLinkDetectedUseCase
                .execute(deepLink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        view?.showProgressDialog()

        subscribeSingleWithRetry(promoLinkSingle,
                Consumer {
                    view?.hideProgressDialog()

                    if ( it.isSuccessful ) {
                        if ( it.isAutoLoginRequired ) {
                            view?.refreshToolbar(MainActivityI.HomeStates.LOADED_HOME)

                            // An account change refreshes the current home; a plain auto-login
                            // leaves the unrecognized home instead.
                            if ( it.isChangeAccountRequired ) {
                                view?.refreshHomeFragment()
                            } else {
                                view?.showHomeFromUnrecognized()
                            }
                        }


                        val holder = it.holder
                        if( holder != null ) {
                            // Just save the following data for verification purposes...
                            accessCode = holder.token
                            // These two values are read later by the verify_email branch of
                            // processPromoActivity.
                            gmt = holder.gmt

                            val promoDeepLink = holder.deepLink
                            val promoKey = holder.promoKey
                            val baseUrl = holder.baseUrl
                            val userType = holder.userType

                            // A silver user only gets the password dialog: the deep-link data is
                            // not cleared and no promo is fetched on this path.
                            if ( userType == UserTypePermission.FULL_REG_SILVER ) {
                                view?.showSetPasswordDialog(true, SetPasswordDialog.Types.ADD_PASSWORD_FROM_SILVER, null, null)
                            } else {
                                // Clear PromoDeepLink
                                view?.clearDeepLinkData()

                                // Guests fetch the promo with a null GMT; other users fetch with
                                // the GMT from their plain credentials.
                                val promoObs = if ( userType == UserTypePermission.GUEST ) {
                                    promoSystemService.getPromo(null, promoKey, promoDeepLink)
                                } else {
                                    sessionService
                                            .getCredentials(SessionService.CredentialsType.PLAIN)
                                            .map(Func1 { credentials -> credentials.gmt })
                                            .toV2Single()
                                            .flatMap { userGmt ->
                                                promoSystemService.getPromo(userGmt, promoKey, promoDeepLink)
                                            }
                                }

                                subscribeSingleWithRetry(promoObs
                                        .map { promo -> checkPromoResult(promo, baseUrl) }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                        Consumer { promoResult ->
                                            promoTransactions = promoResult.transactions.toMutableList()
                                            // The new transactions replace any earlier queue
                                            // before processing starts, so a queue left over from
                                            // a previous link is dropped.
                                            processPromoActivity(promoKey, promoResult.promoActivity)
                                        }, Consumer { error ->
                                            handleError(error)
                                        })
                            }
                        }
                    } else {

                        // Deep link triggered but failed somehow...
                        val throwable = it.throwable!!
                        // A failed link signs out with false for showUnrecognizedHome, clears the
                        // link data, and shows the error carried in the result, which must be
                        // non-null.
                        signOut(false)

                        view?.clearDeepLinkData()
                        view?.hideProgressDialog()
                        handleError(throwable)
                    }

                }, Consumer{
                    view?.let { view ->
                        view.hideProgressDialog()
                        // Clear PromoDeepLink
                        view.clearDeepLinkData()
                    }
                    handleError(it)
                })
    }

    override fun applyUserPermission(permissionsRequired: UserTypePermission) {
        onCheckUserPermissionsAction(permissionsRequired)
    }

    /**
     * Combines the current action with the A/B client-version postfix flag from app data.
     */
    override fun getAdConfig(): AdConfiguration {
        return AdConfiguration.Builder()
            .set(getAction(), appDataService.isABTestClientVersionPostFixEnabled())
            .build()
    }

    override val isReady: Boolean
        get() = resultPending

    /**
     * Routes activity results by request code. Any other request code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {

        // Shared by the 806 and 818 branches for any result other than RESULT_OK.
        val dispatchErrorFunction = { ActionHelperEventBus.getInstance().dispatchEvent(ActionHelperEvent(ActionHelperEventType.ACTION_ERROR), MainPresenterImpl::class.java.name) }

        when (requestCode) {
            // Request 806 with RESULT_OK continues the action path with status 3.
            806 -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateStatusAndExecuteActionPath(3)
                } else {
                    dispatchErrorFunction()
                }
            }
            818 -> {
                if (resultCode == Activity.RESULT_OK) {
                    view?.clearBackStack()
                } else {
                    dispatchErrorFunction()
                }
            }
            // Slot-machine results. Any exception thrown while handling them is caught and logged,
            // so it does not propagate.
            813 -> {
                try {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            hideSplash()

                            updateStatusAndExecuteActionPath(3)
                        }
                        // Result 12 hides the splash and loops the content path, continuing with
                        // it.
                        12 -> {
                            hideSplash()

                            actionPathHelper.loopContentPathAndContinueWithContentPath(true, this)
                        }
                        // Results 8131 to 8133 mark a result as pending for isReady. 8131 opens
                        // the sweeps wall at the returned path, 8132 runs that path as an action
                        // path (empty if absent), and 8133 opens the wall with no path.
                        8131 -> {
                            resultPending = true

                            view?.showSweepsWall(bundle?.getString("REQUESTED_PATHNAME_PARAM"))
                        }
                        8132 -> {
                            resultPending = true

                            val pathname = bundle?.getString("REQUESTED_PATHNAME_PARAM").orEmpty()

                            executeActionPath(pathname)
                        }
                        8133 -> {
                            resultPending = true

                            view?.showSweepsWall(null)
                        }
                        else -> {
                            // Any other result, including RESULT_CANCELED, only turns the black
                            // mask off.
                            setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE)
                        }
                    }
                } catch (ex : Exception) {
                    Timber.e(ex, "onActivityResult Processing slotMachine result" )
                }
            }
            else -> Timber.e("Fragment result not supported!")
        }
    }

    /**
     * Closes the menu before the action helper runs the single action with this presenter.
     */
    override fun handleAction(action: pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action) {
        view?.closeHamburgerMenu()
        actionPathHelper.performSingleAction(action, this)
    }

    /**
     * Decrypts both arguments with EncryptionUtils and signs in with the decrypted GMT value as
     * the name and the SHA-256 hex of the decrypted email as the password. Authentication starts
     * only after the access token resolves.
     */
    override fun trackEvent(emailEncTwoFish: String, gmtEncTwoFish: String) {
        val name = EncryptionUtils.decrypt(gmtEncTwoFish, "ENCRYPTION_KEY_PLACEHOLDER")
        val email = EncryptionUtils.decrypt(emailEncTwoFish, "ENCRYPTION_KEY_PLACEHOLDER")
        val pass = EncryptionUtils.sha256Hex(email)

        val credentials = UserCredentials(name, pass)

        subscribeSingleWithRetry(sessionService
            .getAccessToken(false)
            .flatMap(Func1 { sessionService.authenticateUser(credentials) })
            .toV2Single()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
            Consumer {
                // On success the progress dialog is closed and the loaded home is shown in place
                // of the unrecognized screen.
                view?.hideProgressDialog()
                view?.refreshToolbar(MainActivityI.HomeStates.LOADED_HOME)
                view?.showHomeFromUnrecognized()
            }, Consumer {
                handleError(it)
            })
    }

    /**
     * Fire-and-forget log of an interstitial start event with the cached user type; errors are
     * only printed.
     */
    override fun showError(actionName: String, placementId: String) {

        sessionService
                .getUserTypeCached()
                .flatMapCompletable(Func1 {
                    logService.onAppNexusInterstitialStart(actionName, placementId, it)
                })
                .toV2Completable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Consumer<Throwable> {
                    it.printStackTrace()
                })
                .subscribe()
                .also {
                    addDisposable(it)
                }
    }

    override fun showProgress() {
        view?.hideProgressDialog()
    }

    /**
     * Setting the flag before loadData runs stops loadData from preloading ads; the AppsFlyer init
     * completable is subscribed without an error handler and its disposable is tracked.
     */
    override fun onSplashShown() {
        appsFlyerInitialized = true
        logService.initAppsFlyerEngine()
                .toV2Completable()
                .subscribe()
                .also {
                    addDisposable(it)
                }
    }

    /**
     * Closes the menu, shows progress, and fetches the ad-preference URL on a new thread.
     */
    override fun showNoNetwork() {

        view?.closeHamburgerMenu()

        view?.showProgressDialog()


        subscribeSingleWithRetry(mShowAdPreferenceUseCase
                .getAdPreferenceUrl(true)
                .toV2Single()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()),
                Consumer {
                    ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, javaClass.name)
                    view?.hideProgressDialog()
                    // An empty URL just closes the progress dialog; nothing is opened.
                    if (!TextUtils.isEmpty(it)) {

                        view?.openUrl(it)
                    }
                }, Consumer {
                    // Failure hides progress and shows the general error dialog.
                    Timber.e(it, "Ad Preferences url couldn't be generated. Check if Truste is working or not!")
                    view?.hideProgressDialog()
                    view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
                })
    }

    /**
     * The promo's transactions, their images under the base URL, and its first launch activity.
     * A promo answered with an error code runs nothing; the code is only logged.
     */
    private fun checkPromoResult(promo: CheckPromoResponse, baseUrl: String?): PromoResult {
        // Any non-zero code yields an empty result, so processPromoActivity gets a null activity
        // and an empty queue and does nothing.
        if (promo.errorCode != 0) {
            Timber.d("Promo Error: %s - %s", promo.errorCode, promo.errorDescription)
            return PromoResult(emptyList(), null)
        }
        // Asset URLs are rebased only when a base URL came with the link; the first activity, or
        // null, is the one that runs.
        baseUrl?.let { promo.setBaseUrlForAssets(it) }
        return PromoResult(promo.transactions, promo.activities.firstOrNull())
    }

    /**
     * Carries checkPromoResult's output to openUri, which turns it into the queue and the activity
     * to process.
     */
    data class PromoResult(val transactions: List<PromoTransaction>, val promoActivity: PromoActivity?)

    /**
     * Zipped pair of the permission check and the cached user type, consumed by
     * UserPermissionConsumer.
     */
    data class CheckUserPermissionsActionHolder(val permissionsGranted: Boolean, val currentUserType: UserTypePermission)

    /**
     * Zipped pair that loadData uses for its upgrade checks and then for onUserTypePermission.
     */
    data class PostSplashHolder(val appLoadManager: AppLoadManager, val userType: UserTypePermission)
}
