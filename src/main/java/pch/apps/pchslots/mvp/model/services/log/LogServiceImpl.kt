/*
 * Turns the app's user actions into named analytics events with key/value pairs and hands them to
 * the analytics engine. Public handlers build the event name, often through small private helpers
 * that join a source or stage into a fixed pattern. Every path ends in event(), which wraps the
 * engine call in a Completable, so nothing is sent until the caller subscribes. getAAID caches the
 * advertising id in AppPref on first lookup. Showing the hub also updates a per-day record of
 * members (a Gson-serialized TodaysUsers in AppPref) and a returned-days counter before its own
 * event is logged.
 */
package pch.apps.pchslots.mvp.model.services.log

import com.google.gson.Gson
import java.util.Calendar
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.model.TodaysUsers
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import pch.apps.pchslots.utils.cons.TimeCons
import rx.Completable
import rx.Observable

/**
 * Hands the app's events to the analytics engine, each as a named event with its values, and
 * keeps the device's advertising id. The hub being shown counts the days on which the member
 * came back.
 */
class LogServiceImpl(
    private val analyticsManagerEngine: AnalyticsManagerEngine,
    private val appPref: AppPref,
    private val advertisingIdClientHelper: AdvertisingIdClientHelper,
    private val gson: Gson
) : LogService {

    /**
     * The stored advertising id, else the one the advertising id client gives, which is then
     * kept.
     */
    override fun getAAID(): Observable<String> = Observable.defer {
        // Observable.defer reads the preference on each subscription rather than when getAAID is
        // called, so an id stored by an earlier subscription is picked up and the client is not
        // asked again.
        val stored = appPref.getGAID()
        if (stored.isNotEmpty()) {
            Observable.just(stored)
        } else {
            // A null id becomes an empty string, and that empty value is stored too; because of
            // the isNotEmpty check above, the next subscription asks the client again instead of
            // using it.
            advertisingIdClientHelper.getAdvertisingIdInfo()
                    .map { it.id ?: "" }
                    .doOnSuccess {
                        // The same id is written to two preferences; trackAppsFlyer later reads
                        // the GAID one.
                        appPref.setGAID(it)
                        appPref.setUserAaid(it)
                    }
                    .toObservable()
        }
    }

    /**
     * The engine's initialisation runs only when the returned Completable is subscribed to, not
     * when this method is called.
     */
    override fun initAppsFlyerEngine(): Completable = Completable.fromAction { analyticsManagerEngine.initAppsFlyerEngine() }

    /**
     * The two values are read from AppPref when trackAppsFlyer is called, not at subscription, so
     * the id must already be stored (see getAAID) for the event to carry it.
     */
    override fun trackAppsFlyer(): Completable = event("AppsFlyer_Registration_Complete",
            "UserAAID" to appPref.getGAID(), "AppsFlyerId" to appPref.getAfId())

    override fun onTRUSTeLoading(): Completable = event("TRUSTe_Loading")

    /**
     * The user type is reported by its actionDesc; the same form is used by every handler below
     * that takes a UserTypePermission.
     */
    override fun onUserTypeLoaded(userType: UserTypePermission, origin: String): Completable =
            event("UserType_Loaded", "UserType" to userType.actionDesc, "Origin" to origin)

    override fun onAutoLoginSuccess(origin: String): Completable = event("AutoLogin_Success", "Origin" to origin)

    override fun onAutoLoginFail(origin: String, failureReason: String): Completable =
            event("AutoLogin_Fail", "Origin" to origin, "FailureReason" to failureReason)

    /**
     * Counting runs first, inside the same subscription; if it throws, andThen never subscribes to
     * the Hub_Loaded event, so that event is not logged.
     */
    override fun onHubLoaded(userType: UserTypePermission): Completable =
            Completable.fromAction { countDayReturned() }.andThen(event("Hub_Loaded", "UserType" to userType.actionDesc))

    override fun onFullRegUserDetected(sessionToken: String): Completable = event("FullReg_User_Detected", "SessionToken" to sessionToken)

    override fun onTopHeaderTapped(navIcon: AnalyticsConstants.Navigation.NavIcon): Completable =
            event("TopHeader_Tap", "NavIcon" to navIcon.eventValue)

    override fun onSignOutClick(): Completable = event("SignOut_Click")

    override fun onHamburgerMenuItemClick(itemName: String): Completable = event("HamburgerMenu_Click", "Item" to itemName)

    override fun onAdPreferenceClicked(): Completable = event("AdPreference_Click")

    /**
     * The wall prefix becomes part of the event name, e.g. "VipEliteWall" with 5 sweeps gives
     * "VipEliteWall_All_Complete" with SweepsAvailable=5.
     */
    override fun onVipEliteWallAllComplete(sweepsAvailable: Int): Completable = wallAllComplete("VipEliteWall", sweepsAvailable)

    override fun onVipWallAllComplete(sweepsAvailable: Int): Completable = wallAllComplete("VipWall", sweepsAvailable)

    override fun onScratchWallAllComplete(sweepsAvailable: Int): Completable = wallAllComplete("ScratchWall", sweepsAvailable)

    override fun onInstantWinWallAllComplete(sweepsAvailable: Int): Completable = wallAllComplete("InstantWinWall", sweepsAvailable)

    override fun onSweepWallAllComplete(sweepsAvailable: Int): Completable = wallAllComplete("SweepWall", sweepsAvailable)

    /**
     * E.g. "VipWall" with wallName "Daily" gives "VipWall_Title_Start" with WallName=Daily.
     */
    override fun onVipEliteWallTitleStart(wallName: String): Completable = wallTitleStart("VipEliteWall", wallName)

    override fun onVipWallTitleStart(wallName: String): Completable = wallTitleStart("VipWall", wallName)

    override fun onScratchWallTitleStart(wallName: String): Completable = wallTitleStart("ScratchWall", wallName)

    override fun onInstantWinWallTitleStart(wallName: String): Completable = wallTitleStart("InstantWinWall", wallName)

    override fun onSweepWallTitleStart(wallName: String): Completable = wallTitleStart("SweepWall", wallName)

    /**
     * E.g. "ScratchWall" gives "ScratchWall_Title_Complete" carrying both WallName and
     * SweepsAvailable.
     */
    override fun onVipEliteWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable =
            wallTitleComplete("VipEliteWall", wallName, sweepsAvailable)

    override fun onVipWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable =
            wallTitleComplete("VipWall", wallName, sweepsAvailable)

    override fun onScratchWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable =
            wallTitleComplete("ScratchWall", wallName, sweepsAvailable)

    override fun onInstantWinWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable =
            wallTitleComplete("InstantWinWall", wallName, sweepsAvailable)

    override fun onSweepWallTitleComplete(wallName: String, sweepsAvailable: Int): Completable =
            wallTitleComplete("SweepWall", wallName, sweepsAvailable)

    /**
     * wallName is the event's own name (e.g. Sweeps_Complete).
     */
    override fun onWallSweepEvent(wallName: String, sweepName: String, result: String): Completable =
            event(wallName, "SweepName" to sweepName, "Result" to result)

    /**
     * Each tile source yields "<source>_DeepLink", e.g. "VipTile_DeepLink" with the link under
     * DeepLink.
     */
    override fun onVipTileDeepLink(deepLink: String): Completable = deepLinkEvent("VipTile", deepLink)

    override fun onVipEliteTileDeepLink(deepLink: String): Completable = deepLinkEvent("VipEliteTile", deepLink)

    override fun onScratchCardTileDeepLink(deepLink: String): Completable = deepLinkEvent("ScratchCardTile", deepLink)

    override fun onInstantWinTileDeepLink(deepLink: String): Completable = deepLinkEvent("InstantWinTile", deepLink)

    override fun onSweepsTileDeepLink(deepLink: String): Completable = deepLinkEvent("SweepsTile", deepLink)

    override fun onSubScreenDeepLink(deepLink: String): Completable = deepLinkEvent("SubScreen", deepLink)

    override fun onCarouselMissionStartedDeepLink(deepLink: String, deckIndex: Int): Completable =
            event("CarouselMission_Started_DeepLink", "DeepLink" to deepLink, "DeckIndex" to deckIndex)

    /**
     * The popup's own name is the event name; section, result and sweeps amount go as values.
     */
    override fun onPopupSweepEvent(popupName: String, popupSection: String, result: String, sweepsAmount: String): Completable =
            event(popupName, "Section" to popupSection, "Result" to result, "SweepsAmount" to sweepsAmount)

    override fun onGenericPopUpDisplayed(popupId: String): Completable = event("GenericPopup_Displayed", "PopupId" to popupId)

    override fun onGenericPopUpButtonClicked(popupId: String, buttonLabel: String): Completable =
            event("GenericPopup_ButtonClick", "PopupId" to popupId, "Button" to buttonLabel)

    override fun onGenericPopUpClosed(popupId: String): Completable = event("GenericPopup_Closed", "PopupId" to popupId)

    override fun onMoreSweepsTap(inGameMinutesCurrent: String, sequence0x: String): Completable =
            event("MoreSweeps_Tap", "InGameMinutes" to inGameMinutesCurrent, "Sequence" to sequence0x)

    override fun onThreeSweepsCompleted(): Completable = event("Day0_ThreeSweeps_Complete")

    override fun onAllSweepsComplete(attemptTime: String): Completable = event("AllSweeps_Complete", "UserType" to attemptTime)

    override fun onSlotTokenSweepsEntryEarned(tokensAmt: Int): Completable = event("Slots_SweepsEntry_Earned", "Tokens" to tokensAmt)

    override fun onSlotTokenSweepsTokensEarned(tokensAmt: Int): Completable = event("Slots_Tokens_Earned", "Tokens" to tokensAmt)

    override fun onAppNexusAdTapped(adType: String, thisItemPlacement: String, userType: UserTypePermission): Completable =
            event("AppNexus_Ad_Tap", "AdType" to adType, "Placement" to thisItemPlacement, "UserType" to userType.actionDesc)

    /**
     * The four interstitial stages share one helper: "Start" gives "AppNexus_Interstitial_Start"
     * with PlacementId, TriggerType and UserType.
     */
    override fun onAppNexusInterstitialStart(placementId: String, triggerType: String, userType: UserTypePermission): Completable =
            appNexusInterstitial("Start", placementId, triggerType, userType)

    override fun onAppNexusInterstitialComplete(placementId: String, triggerType: String, userType: UserTypePermission): Completable =
            appNexusInterstitial("Complete", placementId, triggerType, userType)

    override fun onAppNexusInterstitialError(placementId: String, triggerType: String, userType: UserTypePermission): Completable =
            appNexusInterstitial("Error", placementId, triggerType, userType)

    override fun onAppNexusInterstitialFailOver(placementId: String, triggerType: String, userType: UserTypePermission): Completable =
            appNexusInterstitial("FailOver", placementId, triggerType, userType)

    override fun onErrorCritical(errorMessage: String): Completable = event("Error_Critical", "Message" to errorMessage)

    override fun onRevenueTracking(isMailable: Boolean): Completable = event("Revenue_Tracking", "PCHCOM_Mailable" to isMailable)

    override fun onCatchAllWinCash(tokens: Int): Completable = event("CatchAll_WinCash", "Tokens" to tokens)

    /**
     * gameName is used directly as the event name.
     */
    override fun onCatchAllSweeps(gameName: String, sweepStatus: String, tokensWon: String, tokensTriggered: String): Completable =
            event(gameName, "SweepStatus" to sweepStatus, "TokensWon" to tokensWon, "TokensTriggered" to tokensTriggered)

    override fun onCatchAllBonusComplete(): Completable = event("CatchAll_BonusComplete")

    override fun onCatchAllInstantWinPlays(): Completable = event("CatchAll_InstantWinPlays")

    override fun onCatchAllScratchOffPlay(): Completable = event("CatchAll_ScratchOffPlay")

    override fun onCatchAllGamePlay(): Completable = event("CatchAll_GamePlay")

    override fun onCatchAllAdUnitDisplayed(userType: UserTypePermission): Completable =
            event("CatchAll_AdUnitDisplayed", "UserType" to userType.actionDesc)

    override fun onSlotsGameStart(gameId: Int): Completable = event("Slots_Game_Start", "GameId" to gameId)

    override fun onSlotsGameComplete(gameId: Int, winOrLoss: Int, tokensWon: Int): Completable =
            event("Slots_Game_Complete", "GameId" to gameId, "WinOrLoss" to winOrLoss, "TokensWon" to tokensWon)

    override fun onSlotsInstantWin(gameId: Int): Completable = event("Slots_InstantWin", "GameId" to gameId)

    override fun onSlotsTournamentStart(tourId: Int): Completable = event("Slots_Tournament_Start", "TournamentId" to tourId)

    override fun onSlotsTournamentComplete(tourId: Int, position: Int, tokensWon: Int): Completable =
            event("Slots_Tournament_Complete", "TournamentId" to tourId, "Position" to position, "TokensWon" to tokensWon)

    override fun onSlotsTournamentCompleteOnDay0(): Completable = event("Day0_Slots_Tournament_Complete")

    override fun onFirstMissionCompletionOnDayZero(missionId: String): Completable =
            event("Day0_FirstMission_Complete", "MissionId" to missionId)

    override fun onThirdCardCompletionOnDayZero(): Completable = event("Day0_ThirdCard_Complete")

    /**
     * With no popup name the event goes out with no values, which takes the one-argument logEvent
     * branch in event().
     */
    override fun onRegistrationEvent(section: String, popupName: String?): Completable =
            if (popupName == null) event(section) else event(section, "Popup" to popupName)

    override fun onTokenGameWallGameStart(gameSequence: String): Completable =
            event("TokenGameWall_Game_Start", "GameSequence" to gameSequence)

    override fun onTokenGameWallGameCompleted(gameWin: String, gameSequence: String, tokensEarned: Long): Completable =
            event("TokenGameWall_Game_Complete", "GameWin" to gameWin, "GameSequence" to gameSequence, "TokensEarned" to tokensEarned)

    /**
     * Passed straight through to the engine; unlike the handlers, this is an Observable and is not
     * wrapped by event().
     */
    override fun refreshLeanPlumVariables(timeout: Long): Observable<Boolean> = analyticsManagerEngine.refreshLeanPlumVariables(timeout)

    override fun onSlotAutoSpinActivated(): Completable = event("Slots_AutoSpin_Activated")

    override fun onSlotAutoSpinDeactivated(): Completable = event("Slots_AutoSpin_Deactivated")

    override fun onHUBTitleTapped(hubTitle: String, cardNumber: Int): Completable =
            event("Hub_Title_Tap", "Title" to hubTitle, "CardNumber" to cardNumber)

    override fun onUpgradeSilverLaunch(): Completable = event("UpgradeSilver_Launch")

    override fun onUpgradeSilverSuccess(): Completable = event("UpgradeSilver_Success")

    /**
     * A null promo link is sent as an empty string (see promoEvent), so the PromoLink key is
     * always present.
     */
    override fun onPromoSystemLaunch(promoKey: String, promoGUID: String, promoName: String, promoLink: String?): Completable =
            promoEvent("PromoSystem_Launch", promoKey, promoGUID, promoName, promoLink)

    override fun onPromoSystemLaunchSuccess(promoKey: String, promoGUID: String, promoName: String, promoLink: String?): Completable =
            promoEvent("PromoSystem_Launch_Success", promoKey, promoGUID, promoName, promoLink)

    /**
     * FailReason is appended after the four promo values through promoEvent's vararg.
     */
    override fun onPromoSystemLaunchFail(promoKey: String, promoGUID: String, promoName: String, promoLink: String?, failReason: String): Completable =
            promoEvent("PromoSystem_Launch_Fail", promoKey, promoGUID, promoName, promoLink, "FailReason" to failReason)

    /**
     * Stages build "RewardedVideo_<stage>", e.g. "RewardedVideo_Modal_Serve" with RewardAdId and
     * UserType.
     */
    override fun onRewardedVideoModalServe(rewardAdID: String, userType: UserTypePermission): Completable =
            rewardedVideo("Modal_Serve", rewardAdID, userType)

    override fun onRewardedVideoAccept(rewardAdID: String, userType: UserTypePermission): Completable =
            rewardedVideo("Accept", rewardAdID, userType)

    override fun onRewardedVideoDecline(rewardAdID: String, userType: UserTypePermission): Completable =
            rewardedVideo("Decline", rewardAdID, userType)

    /**
     * Only this stage adds an extra FailureReason value.
     */
    override fun onRewardedVideoNotOffered(rewardAdID: String, adFailureReason: String, userType: UserTypePermission): Completable =
            rewardedVideo("Not_Offered", rewardAdID, userType, "FailureReason" to adFailureReason)

    private fun wallAllComplete(wall: String, sweepsAvailable: Int) =
            event("${wall}_All_Complete", "SweepsAvailable" to sweepsAvailable)

    private fun wallTitleStart(wall: String, wallName: String) = event("${wall}_Title_Start", "WallName" to wallName)

    private fun wallTitleComplete(wall: String, wallName: String, sweepsAvailable: Int) =
            event("${wall}_Title_Complete", "WallName" to wallName, "SweepsAvailable" to sweepsAvailable)

    private fun deepLinkEvent(source: String, deepLink: String) = event("${source}_DeepLink", "DeepLink" to deepLink)

    private fun appNexusInterstitial(stage: String, placementId: String, triggerType: String, userType: UserTypePermission) =
            event("AppNexus_Interstitial_$stage", "PlacementId" to placementId, "TriggerType" to triggerType,
                    "UserType" to userType.actionDesc)

    /**
     * Extra pairs are spread after the fixed ones, so on a repeated key mapOf would keep the
     * extra's value; the keys passed here do not repeat.
     */
    private fun promoEvent(name: String, promoKey: String, promoGUID: String, promoName: String, promoLink: String?,
                           vararg extra: Pair<String, Any>) =
            event(name, "PromoKey" to promoKey, "PromoGUID" to promoGUID, "PromoName" to promoName,
                    "PromoLink" to (promoLink ?: ""), *extra)

    private fun rewardedVideo(stage: String, rewardAdID: String, userType: UserTypePermission, vararg extra: Pair<String, Any>) =
            event("RewardedVideo_$stage", "RewardAdId" to rewardAdID, "UserType" to userType.actionDesc, *extra)

    /**
     * The event is handed over when the Completable is subscribed to.
     */
    private fun event(name: String, vararg params: Pair<String, Any>): Completable = Completable.fromAction {
        // An event with no values goes through the engine's name-only overload rather than with an
        // empty map.
        if (params.isEmpty()) {
            analyticsManagerEngine.logEvent(name)
        } else {
            // mapOf keeps the pairs' order, and a repeated key keeps its last value; e.g.
            // event("Slots_Game_Start", "GameId" to 7) sends {GameId=7}.
            analyticsManagerEngine.logEvent(name, mapOf(*params))
        }
    }

    /**
     * The first time on a day (of the reference zone) that a member (gmt) reaches the hub adds a
     * day to the days they returned on.
     */
    private fun countDayReturned() {
        // Without a stored plain gmt nothing is counted or saved.
        val gmt = appPref.getPlainGmt()
        if (gmt.isEmpty()) {
            return
        }
        val today = startOfToday()
        val stored = appPref.getTodaysUsers()
        // A stored record from another day is discarded and a fresh one for today takes its place,
        // so the member list resets each day; e.g. a record dated yesterday's midnight fails the
        // date check and today starts empty. No stored record also starts fresh.
        val todaysUsers = stored?.let { gson.fromJson(it, TodaysUsers::class.java) }
                ?.takeIf { it.date == today } ?: TodaysUsers(today)
        // Only the first hub visit of a gmt on a day raises the counter; e.g. with 3 days counted,
        // the first visit today makes 4 and later visits today leave it at 4. The counter is one
        // preference, so a second gmt seen the same day also adds one.
        if (!todaysUsers.users.contains(gmt)) {
            todaysUsers.users.add(gmt)
            // The updated list is saved before the counter is raised, so a repeat call on the same
            // day finds the gmt and stops.
            appPref.setTodaysUsers(gson.toJson(todaysUsers))
            appPref.setUserDaysReturned(appPref.getUserDaysReturned() + 1)
        }
    }

    /**
     * Midnight at the start of the current day in the reference time zone, in epoch milliseconds;
     * it is compared with the date stored in TodaysUsers by exact equality, so both must come from
     * this same computation.
     */
    private fun startOfToday(): Long {
        val calendar = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
