/*
 * Builds each use case by calling its implementation's constructor with the services, DAOs and
 * preferences passed in, and returns it typed as its interface, so callers never see the
 * implementation class. The module holds no fields and no provider calls another, so providers can
 * be called in any order and each call makes a new instance. Whether two use cases share a service
 * therefore depends only on which instance the caller passes. Providers are grouped by area: ads,
 * account, promo links, drop-downs, navigation, sweepstakes and slot machine.
 */
package pch.apps.pchslots.dagger.modules

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsService
import pch.apps.pchslots.mvp.domain.use_cases.ads.AppNexusParamsUseCase
import pch.apps.pchslots.mvp.domain.use_cases.ads.AppNexusParamsUseCaseImpl
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.slot_machine.SlotMachinesService
import pch.apps.pchslots.mvp.model.services.sweep.SweepService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.user_agent.UserAgentService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.services.vip.VipService
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDailyPlayCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDailyPlayCounterUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDeclineCounterUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.ads.InterstitialAdsPreLoadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.InterstitialAdsPreLoadCheckUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.ads.ReStartDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.ReStartDeclineCounterUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.ads.RewardedAdsPreloadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RewardedAdsPreloadCheckUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.SetPasswordFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.SetPasswordFetchUserDetailsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitFullRegUpgradeUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitFullRegUpgradeUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitVerifyEmailUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitVerifyEmailUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.MiniRegPlusUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.MiniRegPlusUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToFullRegUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToFullRegUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToMiniRegPlusUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToMiniRegPlusUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.VerificationPstsupTriesUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.VerificationPstsupTriesUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.auth.verify_email.VerifyEmailUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.verify_email.VerifyEmailUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.RefreshCloudVariablesUseCase
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.RefreshCloudVariablesUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.SetFirstTimeDateRegistrationTypeUseCase
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.SetFirstTimeDateRegistrationTypeUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.deeplink.OnPromoLinkDetectedUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.OnPromoLinkDetectedUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.deeplink.ValidatePromoActivityUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.ValidatePromoActivityUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level.FetchLevelUseCase
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level.FetchLevelUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up.LevelUpUseCase
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up.LevelUpUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.entries.SweepsEntryAnimInitUseCase
import pch.apps.pchslots.mvp.model.use_cases.entries.SweepsEntryAnimInitUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteGameUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteSweepsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.game.SweepOfferEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.SweepOfferEventsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.game.SweepWallStartSweepEventUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.SweepWallStartSweepEventUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.menu.FillHamburgerMenuUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.FillHamburgerMenuUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.menu.GetHamburgerMenuItemUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.GetHamburgerMenuItemUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.menu.ShowAdPreferenceUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.ShowAdPreferenceUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.GetVipStatusUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.GetVipStatusUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.LevelIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.LevelIconClickUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarFetchUserDetailsUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarInitialCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarInitialCheckUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.RewardsIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.RewardsIconClickUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.TokensIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.TokensIconClickUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.VipIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.VipIconClickUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.rewards.RewardsDropDownUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.RewardsDropDownUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.CheckForPendingEndGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.CheckForPendingEndGameUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.GetAfterSpinActionUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.GetAfterSpinActionUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.InitMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.InitMachineUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.SpinMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.SpinMachineUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.TournamentCompleteUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.TournamentCompleteUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetAllAvailableSweepstakesUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetAllAvailableSweepstakesUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetNextAvailableSweepUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetNextAvailableSweepUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.tokens_status.FetchTokensStatusUseCase
import pch.apps.pchslots.mvp.model.use_cases.tokens_status.FetchTokensStatusUseCaseImpl
import pch.apps.pchslots.mvp.model.use_cases.user_agent.CacheUserAgentDataUseCase
import pch.apps.pchslots.mvp.model.use_cases.user_agent.CacheUserAgentDataUseCaseImpl
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAO
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import unnamed.SignOutUseCaseImpl

/**
 * The use cases of the presenters, controllers and ad helpers of an activity. They keep no state,
 * so each user gets its own.
 */
class UseCaseModule {

    // Ads
    fun provideIncrementDailyPlayCounterUseCase(appPref: AppPref): IncrementDailyPlayCounterUseCase =
        IncrementDailyPlayCounterUseCaseImpl(appPref)

    /**
     * Takes the same AppPref type as the daily play counter provider above. Any state both use
     * cases share is whatever that AppPref instance holds, because this module only passes it
     * through.
     */
    fun provideIncrementDeclineCounterUseCase(appPref: AppPref): IncrementDeclineCounterUseCase =
        IncrementDeclineCounterUseCaseImpl(appPref)

    /**
     * Like the two increment providers, it takes only AppPref. What is done with the preferences
     * lives in ReStartDeclineCounterUseCaseImpl; this provider just hands AppPref on.
     */
    fun provideReStartDeclineCounterUseCase(appPref: AppPref): ReStartDeclineCounterUseCase =
        ReStartDeclineCounterUseCaseImpl(appPref)

    /**
     * Needs only AppDataService. The interstitial and rewarded preload providers have the same
     * wiring and differ only in the implementation class they construct.
     */
    fun provideInterstitialAdsPreLoadCheckUseCase(appDataService: AppDataService): InterstitialAdsPreLoadCheckUseCase =
        InterstitialAdsPreLoadCheckUseCaseImpl(appDataService)

    /**
     * Mirrors the interstitial preload provider: one AppDataService goes in and a new
     * RewardedAdsPreloadCheckUseCaseImpl comes out on each call.
     */
    fun provideRewardedAdsPreloadCheckUseCase(appDataService: AppDataService): RewardedAdsPreloadCheckUseCase =
        RewardedAdsPreloadCheckUseCaseImpl(appDataService)

    /**
     * Combines app data, the session and AdsCacheCounterDAO. No other provider in this module
     * takes AdsCacheCounterDAO, so this use case is its only consumer here.
     */
    fun provideRetryAdCacheUseCase(
        appDataService: AppDataService,
        sessionService: SessionService,
        adsCacheCounterDAO: AdsCacheCounterDAO
    ): RetryAdCacheUseCase = RetryAdCacheUseCaseImpl(appDataService, sessionService, adsCacheCounterDAO)

    /**
     * Passes the domain-layer AppNexusParamsService together with two model-layer services, in the
     * order of AppNexusParamsUseCaseImpl's constructor. All three types differ, so a swapped
     * argument would not compile.
     */
    fun provideAppNexusParamsUseCase(
        appDataService: AppDataService,
        sessionService: SessionService,
        appNexusParamsService: AppNexusParamsService
    ): AppNexusParamsUseCase = AppNexusParamsUseCaseImpl(appDataService, sessionService, appNexusParamsService)

    /**
     * Its interface is in the menu package, yet it is grouped with the ads providers. It is the
     * only provider that takes AdvertisingIdClientHelper.
     */
    fun provideShowAdPreferenceUseCase(
        appDataService: AppDataService,
        advertisingIdClientHelper: AdvertisingIdClientHelper,
        logService: LogService
    ): ShowAdPreferenceUseCase = ShowAdPreferenceUseCaseImpl(appDataService, advertisingIdClientHelper, logService)

    // Account
    fun provideSignOutUseCase(
        sessionService: SessionService,
        appDataService: AppDataService,
        logService: LogService,
        cloudVariablesDao: CloudVariablesDao
    ): SignOutUseCase = SignOutUseCaseImpl(sessionService, appDataService, logService, cloudVariablesDao)

    /**
     * Needs only LogService. Each call makes a new RegistrationEventsUseCaseImpl, so two callers
     * never share one instance through this module.
     */
    fun provideRegistrationEventsUseCase(logService: LogService): RegistrationEventsUseCase = RegistrationEventsUseCaseImpl(logService)

    /**
     * Pairs SessionService with RewardsService, the same two inputs as the level, level-up,
     * rewards drop-down and token status providers further down.
     */
    fun provideSetPasswordFetchUserDetailsUseCase(sessionService: SessionService, rewardsService: RewardsService): SetPasswordFetchUserDetailsUseCase =
        SetPasswordFetchUserDetailsUseCaseImpl(sessionService, rewardsService)

    /**
     * Takes the session and app data. Unlike the other registration providers, it takes no
     * RegistrationService and no error handler.
     */
    fun provideInitFullRegUpgradeUseCase(sessionService: SessionService, appDataService: AppDataService): InitFullRegUpgradeUseCase =
        InitFullRegUpgradeUseCaseImpl(sessionService, appDataService)

    /**
     * Takes RegistrationService but no SessionService. The verification tries provider below uses
     * the same pair, app data then registration.
     */
    fun provideInitVerifyEmailUseCase(appDataService: AppDataService, registrationService: RegistrationService): InitVerifyEmailUseCase =
        InitVerifyEmailUseCaseImpl(appDataService, registrationService)

    /**
     * Has five dependencies, the same count as the full-registration upgrade. Among the
     * registration providers, only this one also takes CloudVariablesDao, and it is passed first.
     */
    fun provideMiniRegPlusUseCase(
        cloudVariablesDao: CloudVariablesDao,
        sessionService: SessionService,
        registrationService: RegistrationService,
        errorHandlerService: UserRegistrationErrorHandlerService,
        appDataService: AppDataService
    ): MiniRegPlusUseCase = MiniRegPlusUseCaseImpl(cloudVariablesDao, sessionService, registrationService, errorHandlerService, appDataService)

    /**
     * Takes the same four registration dependencies as the mini-reg plus upgrade below, plus
     * LogService. The error handler parameter is UserRegistrationErrorHandlerService under the
     * name errorHandlerService.
     */
    fun provideUpgradeToFullRegUseCase(
        sessionService: SessionService,
        registrationService: RegistrationService,
        errorHandlerService: UserRegistrationErrorHandlerService,
        appDataService: AppDataService,
        logService: LogService
    ): UpgradeToFullRegUseCase =
        UpgradeToFullRegUseCaseImpl(sessionService, registrationService, errorHandlerService, appDataService, logService)

    /**
     * Passes session, registration, error handler and app data in the order
     * UpgradeToMiniRegPlusUseCaseImpl's constructor declares them.
     */
    fun provideUpgradeToMiniRegPlusUseCase(
        sessionService: SessionService,
        registrationService: RegistrationService,
        errorHandlerService: UserRegistrationErrorHandlerService,
        appDataService: AppDataService
    ): UpgradeToMiniRegPlusUseCase =
        UpgradeToMiniRegPlusUseCaseImpl(sessionService, registrationService, errorHandlerService, appDataService)

    /**
     * Wired the same as provideInitVerifyEmailUseCase: AppDataService then RegistrationService,
     * both passed unchanged.
     */
    fun provideVerificationPstsupTriesUseCase(appDataService: AppDataService, registrationService: RegistrationService): VerificationPstsupTriesUseCase =
        VerificationPstsupTriesUseCaseImpl(appDataService, registrationService)

    /**
     * Registration comes before session here, the reverse of the upgrade providers, because the
     * order follows VerifyEmailUseCaseImpl's constructor. The types differ, so the compiler
     * rejects any swap.
     */
    fun provideVerifyEmailUseCase(
        registrationService: RegistrationService,
        sessionService: SessionService,
        appDataService: AppDataService,
        logService: LogService
    ): VerifyEmailUseCase = VerifyEmailUseCaseImpl(registrationService, sessionService, appDataService, logService)

    /**
     * Takes the session and CloudVariablesDao. The sign-out, mini-reg plus, first-time-date and
     * promo-link providers also take CloudVariablesDao, so all of them see one store when the
     * caller passes a single DAO instance.
     */
    fun provideRefreshCloudVariablesUseCase(sessionService: SessionService, cloudVariablesDao: CloudVariablesDao): RefreshCloudVariablesUseCase =
        RefreshCloudVariablesUseCaseImpl(sessionService, cloudVariablesDao)

    /**
     * The only provider that takes MyTrueTime, so no other use case here gets that time source.
     * The session and CloudVariablesDao are passed on either side of it.
     */
    fun provideSetFirstTimeDateRegistrationTypeUseCase(
        sessionService: SessionService,
        myTrueTime: MyTrueTime,
        cloudVariablesDao: CloudVariablesDao
    ): SetFirstTimeDateRegistrationTypeUseCase = SetFirstTimeDateRegistrationTypeUseCaseImpl(sessionService, myTrueTime, cloudVariablesDao)

    /**
     * No other provider in this module takes UserAgentService. It is passed first, then the
     * session.
     */
    fun provideCacheUserAgentDataUseCase(userAgentService: UserAgentService, sessionService: SessionService): CacheUserAgentDataUseCase =
        CacheUserAgentDataUseCaseImpl(userAgentService, sessionService)

    // Promo deep links
    fun provideOnPromoLinkDetectedUseCase(
        appPref: AppPref,
        cloudVariablesDao: CloudVariablesDao,
        sessionService: SessionService,
        appDataService: AppDataService,
        logService: LogService
    ): OnPromoLinkDetectedUseCase = OnPromoLinkDetectedUseCaseImpl(appPref, cloudVariablesDao, sessionService, appDataService, logService)

    /**
     * Takes the same services as the promo-link detection provider, minus CloudVariablesDao. App
     * data and session come in the reverse order of that provider, following this implementation's
     * constructor.
     */
    fun provideValidatePromoActivityUseCase(
        appPref: AppPref,
        appDataService: AppDataService,
        sessionService: SessionService,
        logService: LogService
    ): ValidatePromoActivityUseCase = ValidatePromoActivityUseCaseImpl(appPref, appDataService, sessionService, logService)

    // Drop-downs, rewards and tokens
    fun provideFetchLevelUseCase(sessionService: SessionService, rewardsService: RewardsService): FetchLevelUseCase =
        FetchLevelUseCaseImpl(sessionService, rewardsService)

    /**
     * Takes the same inputs as provideFetchLevelUseCase, but each call still returns its own
     * LevelUpUseCaseImpl.
     */
    fun provideLevelUpUseCase(sessionService: SessionService, rewardsService: RewardsService): LevelUpUseCase =
        LevelUpUseCaseImpl(sessionService, rewardsService)

    /**
     * Unlike the providers around it, it takes AppDataService instead of SessionService alongside
     * RewardsService.
     */
    fun provideFetchRewardsUrlUseCase(appDataService: AppDataService, rewardsService: RewardsService): FetchRewardsUrlUseCase =
        FetchRewardsUrlUseCaseImpl(appDataService, rewardsService)

    /**
     * Passes the session and rewards services, in that order, to RewardsDropDownUseCaseImpl.
     */
    fun provideRewardsDropDownUseCase(sessionService: SessionService, rewardsService: RewardsService): RewardsDropDownUseCase =
        RewardsDropDownUseCaseImpl(sessionService, rewardsService)

    /**
     * The last of the session-plus-rewards providers. Everything beyond passing the two services
     * lives in FetchTokensStatusUseCaseImpl.
     */
    fun provideFetchTokensStatusUseCase(sessionService: SessionService, rewardsService: RewardsService): FetchTokensStatusUseCase =
        FetchTokensStatusUseCaseImpl(sessionService, rewardsService)

    // Navigation bar and menu
    fun provideGetVipStatusUseCase(sessionService: SessionService, vipService: VipService): GetVipStatusUseCase =
        GetVipStatusUseCaseImpl(sessionService, vipService)

    /**
     * Takes four inputs. The VIP icon provider below has the same shape but takes VipService where
     * this one takes RewardsService; session, user details and log services are common to both.
     */
    fun provideLevelIconClickUseCase(
        sessionService: SessionService,
        rewardsService: RewardsService,
        userDetailsService: UserDetailsService,
        logService: LogService
    ): LevelIconClickUseCase = LevelIconClickUseCaseImpl(sessionService, rewardsService, userDetailsService, logService)

    /**
     * Same inputs as the level icon provider, without LogService.
     */
    fun provideNavBarFetchUserDetailsUseCase(
        sessionService: SessionService,
        rewardsService: RewardsService,
        userDetailsService: UserDetailsService
    ): NavBarFetchUserDetailsUseCase = NavBarFetchUserDetailsUseCaseImpl(sessionService, rewardsService, userDetailsService)

    /**
     * The smallest navigation provider: it takes only SessionService.
     */
    fun provideNavBarInitialCheckUseCase(sessionService: SessionService): NavBarInitialCheckUseCase =
        NavBarInitialCheckUseCaseImpl(sessionService)

    /**
     * Takes only LogService and no session.
     */
    fun provideRewardsIconClickUseCase(logService: LogService): RewardsIconClickUseCase = RewardsIconClickUseCaseImpl(logService)

    /**
     * Passes session then log, matching TokensIconClickUseCaseImpl's parameter order.
     */
    fun provideTokensIconClickUseCase(sessionService: SessionService, logService: LogService): TokensIconClickUseCase =
        TokensIconClickUseCaseImpl(sessionService, logService)

    /**
     * Mirrors the level icon provider with VipService in place of RewardsService. Apart from this,
     * only the VIP status provider takes VipService.
     */
    fun provideVipIconClickUseCase(
        sessionService: SessionService,
        vipService: VipService,
        userDetailsService: UserDetailsService,
        logService: LogService
    ): VipIconClickUseCase = VipIconClickUseCaseImpl(sessionService, vipService, userDetailsService, logService)

    /**
     * Filling the menu takes session and app data, while the single-item lookup below needs app
     * data alone.
     */
    fun provideFillHamburgerMenuUseCase(sessionService: SessionService, appDataService: AppDataService): FillHamburgerMenuUseCase =
        FillHamburgerMenuUseCaseImpl(sessionService, appDataService)

    /**
     * Takes only AppDataService; unlike the fill provider, it gets no session.
     */
    fun provideGetHamburgerMenuItemUseCase(appDataService: AppDataService): GetHamburgerMenuItemUseCase =
        GetHamburgerMenuItemUseCaseImpl(appDataService)

    // Sweepstakes
    fun provideSweepsEntryAnimInitUseCase(appDataService: AppDataService, sessionService: SessionService): SweepsEntryAnimInitUseCase =
        SweepsEntryAnimInitUseCaseImpl(appDataService, sessionService)

    /**
     * Has five dependencies, the most of the sweepstakes providers. Within this group, only this
     * one takes UserDetailsService.
     */
    fun provideStartSweepsUseCase(
        sessionService: SessionService,
        sweepService: SweepService,
        logService: LogService,
        appDataService: AppDataService,
        userDetailsService: UserDetailsService
    ): StartSweepsUseCase = StartSweepsUseCaseImpl(sessionService, sweepService, logService, appDataService, userDetailsService)

    /**
     * SweepService comes first here but last in the complete-sweeps provider, because each order
     * follows its implementation's constructor.
     */
    fun provideCompleteGameUseCase(sweepService: SweepService, sessionService: SessionService): CompleteGameUseCase =
        CompleteGameUseCaseImpl(sweepService, sessionService)

    /**
     * Passes app data, session and sweep service, in that order.
     */
    fun provideCompleteSweepsUseCase(
        appDataService: AppDataService,
        sessionService: SessionService,
        sweepService: SweepService
    ): CompleteSweepsUseCase = CompleteSweepsUseCaseImpl(appDataService, sessionService, sweepService)

    /**
     * Takes the same three services, in the same order, as the sweep-wall provider below.
     */
    fun provideSweepOfferEventsUseCase(
        sessionService: SessionService,
        appDataService: AppDataService,
        logService: LogService
    ): SweepOfferEventsUseCase = SweepOfferEventsUseCaseImpl(sessionService, appDataService, logService)

    /**
     * Wired the same as provideSweepOfferEventsUseCase; only the implementation class differs.
     */
    fun provideSweepWallStartSweepEventUseCase(
        sessionService: SessionService,
        appDataService: AppDataService,
        logService: LogService
    ): SweepWallStartSweepEventUseCase = SweepWallStartSweepEventUseCaseImpl(sessionService, appDataService, logService)

    /**
     * Both sweep lookups take just AppDataService, so they get nothing session-related from this
     * module.
     */
    fun provideGetAllAvailableSweepstakesUseCase(appDataService: AppDataService): GetAllAvailableSweepstakesUseCase =
        GetAllAvailableSweepstakesUseCaseImpl(appDataService)

    /**
     * Same single dependency as the available-sweepstakes provider above.
     */
    fun provideGetNextAvailableSweepUseCase(appDataService: AppDataService): GetNextAvailableSweepUseCase =
        GetNextAvailableSweepUseCaseImpl(appDataService)

    // Slot machine
    fun provideInitMachineUseCase(
        sessionService: SessionService,
        appDataService: AppDataService,
        tournamentService: TournamentService,
        slotMachinesService: SlotMachinesService
    ): InitMachineUseCase = InitMachineUseCaseImpl(sessionService, appDataService, tournamentService, slotMachinesService)

    /**
     * Takes the session and TournamentService. Unlike the machine init provider, it needs neither
     * app data nor SlotMachinesService; only the init provider takes SlotMachinesService.
     */
    fun provideSpinMachineUseCase(sessionService: SessionService, tournamentService: TournamentService): SpinMachineUseCase =
        SpinMachineUseCaseImpl(sessionService, tournamentService)

    /**
     * LogService is passed first, then tournament and session, matching
     * GetAfterSpinActionUseCaseImpl's constructor order.
     */
    fun provideGetAfterSpinActionUseCase(
        logService: LogService,
        tournamentService: TournamentService,
        sessionService: SessionService
    ): GetAfterSpinActionUseCase = GetAfterSpinActionUseCaseImpl(logService, tournamentService, sessionService)

    /**
     * Takes the same two inputs as the spin provider, session then tournament.
     */
    fun provideCheckForPendingEndGameUseCase(sessionService: SessionService, tournamentService: TournamentService): CheckForPendingEndGameUseCase =
        CheckForPendingEndGameUseCaseImpl(sessionService, tournamentService)

    /**
     * Although it sits in the slot machine group, it takes no TournamentService. It gets only
     * session, log and user details.
     */
    fun provideTournamentCompleteUseCase(
        sessionService: SessionService,
        logService: LogService,
        userDetailsService: UserDetailsService
    ): TournamentCompleteUseCase = TournamentCompleteUseCaseImpl(sessionService, logService, userDetailsService)
}
