/*
 * Declares the analytics contract the app reports through: one method per user, ad, wall, promo or
 * game event, each returning an RxJava 1 Completable that callers can chain after their own work
 * or subscribe to on its own. Two methods differ: an ID string comes back as an
 * Observable<String>, and a Leanplum refresh comes back as an Observable<Boolean>. Which tracking
 * backends receive the events is left to implementations. Callers only see completion or error.
 * Arguments are plain values, and several counts are typed as String, so any number formatting
 * falls to the caller.
 */
package pch.apps.pchslots.mvp.model.services.log

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

import rx.Completable
import rx.Observable

interface LogService {

    /**
     * Unlike the event methods, this emits a value (the AAID as a String) rather than only
     * completion.
     */
    fun getAAID(): Observable<String>

    /**
     * AppsFlyer setup and tracking are two separate Completables. The interface fixes no order
     * between them, so any ordering rule lives in the implementation and its callers.
     */
    fun initAppsFlyerEngine(): Completable
    fun trackAppsFlyer(): Completable
    //Events
    fun onTRUSTeLoading(): Completable
    /**
     * origin is a free-form String shared with the auto-login success and fail events. The
     * interface fixes no set of values for it.
     */
    fun onUserTypeLoaded(userType: UserTypePermission, origin: String): Completable
    fun onAutoLoginSuccess(origin: String): Completable
    fun onAutoLoginFail(origin: String, failureReason: String): Completable
    fun onHubLoaded(userType: UserTypePermission): Completable
    fun onFullRegUserDetected(sessionToken: String): Completable
    /**
     * Unlike most events, the tapped icon is a typed AnalyticsConstants.Navigation.NavIcon, so
     * only icons declared there can be reported.
     */
    fun onTopHeaderTapped(navIcon: AnalyticsConstants.Navigation.NavIcon): Completable
    fun onSignOutClick(): Completable
    fun onHamburgerMenuItemClick(itemName: String): Completable
    fun onAdPreferenceClicked(): Completable
    /**
     * The next fifteen methods form a grid of five wall kinds (VIP Elite, VIP, Scratch, Instant
     * Win, Sweep) times three moments (all complete, title start, title complete). Only the
     * complete variants carry sweepsAvailable as an Int.
     */
    fun onVipEliteWallAllComplete(sweepsAvailable: Int): Completable
    fun onVipWallAllComplete(sweepsAvailable: Int): Completable
    fun onScratchWallAllComplete(sweepsAvailable: Int): Completable
    fun onInstantWinWallAllComplete(sweepsAvailable: Int): Completable
    fun onSweepWallAllComplete(sweepsAvailable: Int): Completable
    fun onVipEliteWallTitleStart(wallName: String): Completable
    fun onVipWallTitleStart(wallName: String): Completable
    fun onScratchWallTitleStart(wallName: String): Completable
    fun onInstantWinWallTitleStart(wallName: String): Completable
    fun onSweepWallTitleStart(wallName: String): Completable
    fun onVipEliteWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable
    fun onVipWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable
    fun onScratchWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable
    fun onInstantWinWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable
    fun onSweepWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable
    /**
     * result is a free-form String, not an enum, so its values are agreed between caller and
     * implementation.
     */
    fun onWallSweepEvent(wallName: String, sweepName: String, result: String): Completable
    /**
     * Deep-link events take the link as a String, with one method per tile kind plus a sub-screen
     * variant. The carousel variant also takes deckIndex.
     */
    fun onVipTileDeepLink(deepLink: String): Completable
    fun onVipEliteTileDeepLink(deepLink: String): Completable
    fun onScratchCardTileDeepLink(deepLink: String): Completable
    fun onInstantWinTileDeepLink(deepLink: String): Completable
    fun onSweepsTileDeepLink(deepLink: String): Completable
    fun onSubScreenDeepLink(deepLink: String): Completable
    fun onCarouselMissionStartedDeepLink(deepLink: String, deckIndex: Int): Completable
    //        Popup
    fun onPopupSweepEvent(popupName: String, popupSection: String, result: String, sweepsAmount: String): Completable
    // Generic Popup
    fun onGenericPopUpDisplayed(popupId: String): Completable
    /**
     * The displayed, clicked and closed events share popupId, so the three can be matched for one
     * generic popup. Only the click adds buttonLabel.
     */
    fun onGenericPopUpButtonClicked(popupId: String, buttonLabel: String): Completable
    fun onGenericPopUpClosed(popupId: String): Completable

    /**
     * Both arguments are Strings, so in-game minutes and the sequence value must be formatted by
     * the caller.
     */
    fun onMoreSweepsTap(inGameMinutesCurrent: String, sequence0x: String): Completable
    fun onThreeSweepsCompleted(): Completable
    fun onAllSweepsComplete(attemptTime: String): Completable

    fun onSlotTokenSweepsEntryEarned(tokensAmt: Int): Completable
    fun onSlotTokenSweepsTokensEarned(tokensAmt: Int): Completable

    /**
     * Every AppNexus event ends with the user's UserTypePermission. The four interstitial events
     * share placementId and triggerType, so start, complete, error and fail-over for one placement
     * can be lined up.
     */
    fun onAppNexusAdTapped(adType: String, thisItemPlacement: String, userType: UserTypePermission): Completable
    fun onAppNexusInterstitialStart(placementId: String, triggerType: String, userType: UserTypePermission): Completable
    fun onAppNexusInterstitialComplete(placementId: String, triggerType: String, userType: UserTypePermission): Completable
    fun onAppNexusInterstitialError(placementId: String, triggerType: String, userType: UserTypePermission): Completable
    fun onAppNexusInterstitialFailOver(placementId: String, triggerType: String, userType: UserTypePermission): Completable

    fun onErrorCritical(errorMessage: String): Completable
    fun onRevenueTracking(isMailable: Boolean): Completable

    // CatchAll events
    fun onCatchAllWinCash(tokens: Int): Completable
    /**
     * tokensWon and tokensTriggered are Strings here, while onCatchAllWinCash takes its tokens as
     * an Int.
     */
    fun onCatchAllSweeps(gameName: String, sweepStatus: String, tokensWon: String, tokensTriggered: String): Completable
    fun onCatchAllBonusComplete(): Completable
    fun onCatchAllInstantWinPlays(): Completable
    fun onCatchAllScratchOffPlay(): Completable
    fun onCatchAllGamePlay(): Completable
    fun onCatchAllAdUnitDisplayed(userType: UserTypePermission): Completable

//Business Events
    fun onSlotsGameStart(gameId: Int): Completable
    /**
     * winOrLoss is an Int, not a Boolean, so its encoding is left to the caller and the
     * implementation.
     */
    fun onSlotsGameComplete(gameId: Int, winOrLoss: Int, tokensWon: Int): Completable
    fun onSlotsInstantWin(gameId: Int): Completable
    fun onSlotsTournamentStart(tourId: Int): Completable
    fun onSlotsTournamentComplete(tourId: Int, position: Int, tokensWon: Int): Completable
    fun onSlotsTournamentCompleteOnDay0(): Completable
    fun onFirstMissionCompletionOnDayZero(missionId: String): Completable
    fun onThirdCardCompletionOnDayZero(): Completable
    /**
     * popupName defaults to null on the interface, so callers may omit it. Kotlin forbids
     * overriding implementations from declaring their own default.
     */
    fun onRegistrationEvent(section: String, popupName: String? = null): Completable

    //Token Game Wall Events
    fun onTokenGameWallGameStart(gameSequence: String): Completable
    /**
     * tokensEarned is a Long, while the win and sequence arrive as Strings.
     */
    fun onTokenGameWallGameCompleted(gameWin: String, gameSequence: String, tokensEarned: Long): Completable

    /**
     * timeout is a Long whose unit the interface does not fix.
     */
    fun refreshLeanPlumVariables(timeout: Long): Observable<Boolean>

    fun onSlotAutoSpinActivated(): Completable
    fun onSlotAutoSpinDeactivated(): Completable

    /**
     * cardNumber is an Int passed alongside the tapped title text.
     */
    fun onHUBTitleTapped(hubTitle: String, cardNumber: Int): Completable

    fun onUpgradeSilverLaunch(): Completable
    fun onUpgradeSilverSuccess(): Completable
    //SlotsPromo Series
    fun onPromoSystemLaunch(promoKey: String, promoGUID: String, promoName: String, promoLink: String?): Completable
    /**
     * The three promo-launch events share promoKey, promoGUID, promoName and a nullable promoLink.
     * Only the fail event adds failReason.
     */
    fun onPromoSystemLaunchSuccess(promoKey: String, promoGUID: String, promoName: String, promoLink: String?): Completable
    fun onPromoSystemLaunchFail(promoKey: String, promoGUID: String, promoName: String, promoLink: String?, failReason: String): Completable
    fun onRewardedVideoModalServe(rewardAdID: String, userType: UserTypePermission): Completable
    fun onRewardedVideoAccept(rewardAdID: String, userType: UserTypePermission): Completable
    fun onRewardedVideoDecline(rewardAdID: String, userType: UserTypePermission): Completable
    /**
     * Only the not-offered case carries adFailureReason. Serve, accept and decline take just the
     * ad ID and the user type.
     */
    fun onRewardedVideoNotOffered(rewardAdID: String, adFailureReason: String, userType: UserTypePermission): Completable
}
