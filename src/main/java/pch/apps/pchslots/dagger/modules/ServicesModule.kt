/*
 * Builds each app service from DAOs, AppPref, Gson and, for some, other services from this same
 * class, passing arguments positionally to each Impl constructor. The services that depend on each
 * other form a chain with no cycle. SessionService needs no other service and feeds
 * AppDataService. AppDataService and TokenService feed SweepService, and AppDataService and
 * SessionService feed VipService. A graph resolving these therefore has to provide SessionService
 * and TokenService before their dependents. Some DAOs and helpers are shared: RegistrationDAO by
 * two services, CloudVariablesDao by two, and AppLoadManager by the app-data and tournament
 * services.
 */
package pch.apps.pchslots.dagger.modules

import com.google.gson.Gson
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsService
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsServiceImpl
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.AppDataServiceImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionServiceImpl
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerServiceImpl
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationServiceImpl
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherServiceImpl
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.log.LogServiceImpl
import pch.apps.pchslots.mvp.model.services.promo.PromoService
import pch.apps.pchslots.mvp.model.services.promo.PromoServiceImpl
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsServiceImpl
import pch.apps.pchslots.mvp.model.services.slot_machine.SlotMachinesService
import pch.apps.pchslots.mvp.model.services.slot_machine.SlotMachinesServiceImpl
import pch.apps.pchslots.mvp.model.services.sweep.SweepService
import pch.apps.pchslots.mvp.model.services.sweep.SweepsServiceImpl
import pch.apps.pchslots.mvp.model.services.token.TokenService
import pch.apps.pchslots.mvp.model.services.token.TokenServiceImpl
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentServiceImpl
import pch.apps.pchslots.mvp.model.services.user_agent.UserAgentService
import pch.apps.pchslots.mvp.model.services.user_agent.UserAgentServiceImpl
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsServiceImpl
import pch.apps.pchslots.mvp.model.services.vip.VipService
import pch.apps.pchslots.mvp.model.services.vip.VipServiceImpl
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.ads.AppNexusParamsDAO
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAO
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO
import pch.apps.pchslots.persistence.dao.authenticate.RegistrationDAO
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.dao.config_launcher.ConfigLauncherDAO
import pch.apps.pchslots.persistence.dao.content_path_data.ContentPathDataDAO
import pch.apps.pchslots.persistence.dao.exception_logging.ExceptionCache
import pch.apps.pchslots.persistence.dao.local.StorageDAO
import pch.apps.pchslots.persistence.dao.promo.PromoDAO
import pch.apps.pchslots.persistence.dao.rewards.RewardsDAO
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.sweep.SweepDAO
import pch.apps.pchslots.persistence.dao.token.TokenDAO
import pch.apps.pchslots.persistence.dao.tournament.TournamentDAO
import pch.apps.pchslots.persistence.dao.user_agent.UserAgentDAO
import pch.apps.pchslots.persistence.dao.user_details.UserDetailsDAO
import pch.apps.pchslots.persistence.dao.vip.VipDAO
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

/**
 * The app's services over the DAOs. The application component keeps one instance of each, so the
 * session, the app load and the caches they hold are shared by every screen.
 */
class ServicesModule {

    /**
     * Built only from DAOs, AppPref and the analytics engine, with no other service. That is why
     * it can sit at the root of the chain that AppDataService and VipService build on.
     */
    fun provideSessionService(
        authenticateDAO: AuthenticateDAO,
        appPref: AppPref,
        analyticsManagerEngine: AnalyticsManagerEngine,
        appDataDAO: AppDataDAO,
        cloudVariablesDao: CloudVariablesDao
    ): SessionService = SessionServiceImpl(authenticateDAO, appPref, analyticsManagerEngine, appDataDAO, cloudVariablesDao)

    /**
     * The same app-data DAO serves the service both as its mid-tier DAO and as its app-data DAO.
     */
    fun provideAppDataService(
        appLoadManager: AppLoadManager,
        appPref: AppPref,
        appDataDAO: AppDataDAO,
        sessionService: SessionService,
        contentPathDataDAO: ContentPathDataDAO
    ): AppDataService = AppDataServiceImpl(appLoadManager, appPref, appDataDAO, appDataDAO, sessionService, contentPathDataDAO)

    /**
     * Shares the analytics engine with SessionService and adds the advertising-id helper and Gson.
     */
    fun provideLogService(
        analyticsManagerEngine: AnalyticsManagerEngine,
        appPref: AppPref,
        advertisingIdClientHelper: AdvertisingIdClientHelper,
        gson: Gson
    ): LogService = LogServiceImpl(analyticsManagerEngine, appPref, advertisingIdClientHelper, gson)

    /**
     * Wraps the same RegistrationDAO type that the registration error-handler service below takes.
     */
    fun provideRegistrationService(registrationDAO: RegistrationDAO): RegistrationService = RegistrationServiceImpl(registrationDAO)

    /**
     * Its only dependency is the RegistrationDAO, the same DAO type the registration service uses.
     */
    fun provideUserRegistrationErrorHandlerService(registrationDAO: RegistrationDAO): UserRegistrationErrorHandlerService =
        UserRegistrationErrorHandlerServiceImpl(registrationDAO)

    /**
     * Besides its DAO, gets ExceptionCache, which no other provider here receives.
     */
    fun provideConfigLauncherService(configLauncherDAO: ConfigLauncherDAO, exceptionCache: ExceptionCache): ConfigLauncherService =
        ConfigLauncherServiceImpl(configLauncherDAO, exceptionCache)

    /**
     * A thin wrapper whose only dependency is the promo DAO.
     */
    fun providePromoService(promoDAO: PromoDAO): PromoService = PromoServiceImpl(promoDAO)

    /**
     * Draws on two DAOs, rewards and user details, rather than on other services.
     */
    fun provideRewardsService(rewardsDAO: RewardsDAO, userDetailsDAO: UserDetailsDAO): RewardsService = RewardsServiceImpl(rewardsDAO, userDetailsDAO)

    /**
     * The only service here given the mid-tier web-service client directly instead of going
     * through a DAO. It also takes StorageDAO and Gson.
     */
    fun provideSlotMachinesService(ws: MidTierTwoWSRx2, storageDAO: StorageDAO, gson: Gson): SlotMachinesService =
        SlotMachinesServiceImpl(ws, storageDAO, gson)

    /**
     * Must be available before the sweep service, which takes it as a dependency.
     */
    fun provideTokenService(tokenDAO: TokenDAO): TokenService = TokenServiceImpl(tokenDAO)

    /**
     * Depends on two services from this class, AppDataService and TokenService, plus the sweep
     * DAO. Both services therefore have to be resolvable before this runs.
     */
    fun provideSweepService(sweepDAO: SweepDAO, appDataService: AppDataService, tokenService: TokenService): SweepService =
        SweepsServiceImpl(sweepDAO, appDataService, tokenService)

    /**
     * Receives AppLoadManager, also given to the app-data service, along with the tournament DAO,
     * AppPref and LifeFeedManager.
     */
    fun provideTournamentService(
        tournamentDAO: TournamentDAO,
        appPref: AppPref,
        lifeFeedManager: LifeFeedManager,
        appLoadManager: AppLoadManager
    ): TournamentService = TournamentServiceImpl(tournamentDAO, appPref, lifeFeedManager, appLoadManager)

    /**
     * Has only the user-agent DAO as a dependency.
     */
    fun provideUserAgentService(userAgentDAO: UserAgentDAO): UserAgentService = UserAgentServiceImpl(userAgentDAO)

    /**
     * Shares CloudVariablesDao with the session service and also takes the user-details DAO and
     * AppPref.
     */
    fun provideUserDetailsService(userDetailsDAO: UserDetailsDAO, appPref: AppPref, cloudVariablesDao: CloudVariablesDao): UserDetailsService =
        UserDetailsServiceImpl(userDetailsDAO, appPref, cloudVariablesDao)

    /**
     * Combines two services from this class, app data and session, with the VIP DAO. Both services
     * must be provided first.
     */
    fun provideVipService(appDataService: AppDataService, sessionService: SessionService, vipDAO: VipDAO): VipService =
        VipServiceImpl(appDataService, sessionService, vipDAO)

    /**
     * Builds the AppNexus parameters service from its single DAO, with no other dependencies.
     */
    fun provideAppNexusParamsService(appNexusParamsDAO: AppNexusParamsDAO): AppNexusParamsService = AppNexusParamsServiceImpl(appNexusParamsDAO)
}
