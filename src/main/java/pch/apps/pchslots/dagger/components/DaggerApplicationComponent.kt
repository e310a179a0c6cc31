/*
 * Builds and hands out the application-wide object graph: the Android application, one Gson, one
 * OkHttpClient and one Retrofit with its two web service interfaces, preferences, the DAOs over
 * them, and the services over the DAOs. Each field wraps a module call in a lazy provider, so
 * constructing the component builds nothing. The first getter call builds its object and, through
 * nested provider calls, every dependency it needs, for example getSweepService() → sweep DAO →
 * web service → Retrofit → OkHttpClient and Gson. The Builder must receive an ApplicationModule
 * before build(); the persistence and services modules fall back to fresh default instances.
 */
package pch.apps.pchslots.dagger.components

import android.app.Application
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.dagger.modules.ApplicationModule
import pch.apps.pchslots.dagger.modules.PersistenceModule
import pch.apps.pchslots.dagger.modules.ServicesModule
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsService
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.UserRegistrationErrorHandlerService
import pch.apps.pchslots.mvp.model.services.authenticate.registration.RegistrationService
import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.promo.PromoService
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.services.slot_machine.SlotMachinesService
import pch.apps.pchslots.mvp.model.services.sweep.SweepService
import pch.apps.pchslots.mvp.model.services.token.TokenService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.user_agent.UserAgentService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.services.vip.VipService
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.api.PromoWS
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAO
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
import pch.apps.pchslots.utils.ads.AdPersonalDataConsent
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import retrofit2.Retrofit

/**
 * The application's component, written in the form Dagger generates: every binding is a provider
 * kept once (DoubleCheck), so the whole process shares one instance of each object. It serves both
 * getter interfaces; the activity and service components read it as a BaseApplicationComponent.
 */
class DaggerApplicationComponent private constructor(builder: Builder) : ApplicationComponent, BaseApplicationComponent {

    /**
     * The constructor is private and only Builder.build() calls it, after checking that
     * applicationModule is set, so this `!!` does not throw in that path.
     */
    private val applicationModule: ApplicationModule = builder.applicationModule!!
    /**
     * An unset persistence or services module is replaced by a new default instance, so callers
     * only need to pass one of these to swap in a different module.
     */
    private val persistenceModule: PersistenceModule = builder.persistenceModule ?: PersistenceModule()
    private val servicesModule: ServicesModule = builder.servicesModule ?: ServicesModule()

    // Application-wide objects
    private val applicationProvider: Provider<Application> = single { applicationModule.provideApplication() }
    /**
     * This one Gson feeds Retrofit's converter, the exception cache, the DAOs and the log service,
     * so the type adapters ApplicationModule registers apply both to network responses and to the
     * DAOs' own parsing.
     */
    private val gsonProvider: Provider<Gson> = single { applicationModule.provideGson() }
    private val okHttpClientProvider: Provider<OkHttpClient> = single { applicationModule.provideOkHttpClient() }
    /**
     * Both web service interfaces below are created from this single Retrofit, so they share the
     * same HTTP client, connection pool and JSON converter.
     */
    private val retrofitProvider: Provider<Retrofit> = single { applicationModule.provideRetrofit(okHttpClientProvider.get(), gsonProvider.get()) }
    private val midTierTwoWSRx2Provider: Provider<MidTierTwoWSRx2> = single { applicationModule.provideMidTierTwoWSRx2(retrofitProvider.get()) }
    private val promoWSProvider: Provider<PromoWS> = single { applicationModule.providePromoWS(retrofitProvider.get()) }
    private val appPrefProvider: Provider<AppPref> = single { applicationModule.provideAppPref() }
    private val resourceHandlerProvider: Provider<ResourceHandler> = single { applicationModule.provideResourceHandler() }
    /**
     * The sound player's controller reads the same AppPref instance that getAppPref() returns, so
     * a change saved through one is seen by the other.
     */
    private val soundPlayerProvider: Provider<SoundPlayer> = single { applicationModule.provideSoundPlayer(appPrefProvider.get()) }
    private val myTrueTimeProvider: Provider<MyTrueTime> = single { applicationModule.provideMyTrueTime() }
    private val lifeFeedManagerProvider: Provider<LifeFeedManager> = single { applicationModule.provideLifeFeedManager() }
    private val appLoadManagerProvider: Provider<AppLoadManager> = single { applicationModule.provideAppLoadManager() }
    private val exceptionCacheProvider: Provider<ExceptionCache> = single { applicationModule.provideExceptionCache(gsonProvider.get()) }
    private val advertisingIdClientHelperProvider: Provider<AdvertisingIdClientHelper> = single { applicationModule.provideAdvertisingIdClientHelper() }
    /**
     * The analytics engine receives the same AdvertisingIdClientHelper that
     * getAdvertisingIdClientHelper() returns and that the log service also gets, so the
     * advertising id is fetched through a single helper.
     */
    private val analyticsManagerEngineProvider: Provider<AnalyticsManagerEngine> = single {
        applicationModule.provideAnalyticsManagerEngine(advertisingIdClientHelperProvider.get())
    }
    private val adPersonalDataConsentProvider: Provider<AdPersonalDataConsent> = single { applicationModule.provideAdPersonalDataConsent() }

    // DAOs
    private val appDataDAOProvider: Provider<AppDataDAO> = single {
        // Most DAOs take the mid-tier web service, Gson and AppPref; the argument order differs
        // per DAO and follows each provide method's parameters.
        persistenceModule.provideAppDataDAO(appPrefProvider.get(), midTierTwoWSRx2Provider.get(), gsonProvider.get())
    }
    private val authenticateDAOProvider: Provider<AuthenticateDAO> = single {
        persistenceModule.provideAuthenticateDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val registrationDAOProvider: Provider<RegistrationDAO> = single {
        persistenceModule.provideRegistrationDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val cloudVariablesDaoProvider: Provider<CloudVariablesDao> = single {
        persistenceModule.provideCloudVariablesDao(midTierTwoWSRx2Provider.get(), gsonProvider.get())
    }
    private val configLauncherDAOProvider: Provider<ConfigLauncherDAO> = single { persistenceModule.provideConfigLauncherDAO(appPrefProvider.get()) }
    /**
     * This DAO takes no dependencies, so building it does not create Retrofit or preferences.
     */
    private val contentPathDataDAOProvider: Provider<ContentPathDataDAO> = single { persistenceModule.provideContentPathDataDAO() }
    private val storageDAOProvider: Provider<StorageDAO> = single {
        // The only DAO that receives the Application itself, next to preferences and the web
        // service.
        persistenceModule.provideStorageDAO(applicationProvider.get(), appPrefProvider.get(), midTierTwoWSRx2Provider.get())
    }
    private val promoDAOProvider: Provider<PromoDAO> = single {
        // The promo DAO talks to PromoWS, not the mid-tier service; both still come from the same
        // Retrofit.
        persistenceModule.providePromoDAO(promoWSProvider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val rewardsDAOProvider: Provider<RewardsDAO> = single {
        persistenceModule.provideRewardsDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val sweepDAOProvider: Provider<SweepDAO> = single {
        persistenceModule.provideSweepDAO(midTierTwoWSRx2Provider.get(), appPrefProvider.get(), gsonProvider.get())
    }
    private val tokenDAOProvider: Provider<TokenDAO> = single {
        persistenceModule.provideTokenDAO(appPrefProvider.get(), midTierTwoWSRx2Provider.get(), gsonProvider.get())
    }
    private val tournamentDAOProvider: Provider<TournamentDAO> = single {
        persistenceModule.provideTournamentDAO(midTierTwoWSRx2Provider.get(), appPrefProvider.get(), gsonProvider.get())
    }
    private val userAgentDAOProvider: Provider<UserAgentDAO> = single {
        persistenceModule.provideUserAgentDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val userDetailsDAOProvider: Provider<UserDetailsDAO> = single { persistenceModule.provideUserDetailsDAO(appPrefProvider.get()) }
    private val vipDAOProvider: Provider<VipDAO> = single {
        persistenceModule.provideVipDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val appNexusParamsDAOProvider: Provider<AppNexusParamsDAO> = single {
        persistenceModule.provideAppNexusParamsDAO(midTierTwoWSRx2Provider.get(), gsonProvider.get(), appPrefProvider.get())
    }
    private val adsCacheCounterDAOProvider: Provider<AdsCacheCounterDAO> = single {
        // Depends only on MyTrueTime, so getAdsCacheCounterDAO() does not build any network
        // objects.
        persistenceModule.provideAdsCacheCounterDAO(myTrueTimeProvider.get())
    }

    // Services
    private val sessionServiceProvider: Provider<SessionService> = single {
        // One session service is shared: the app data service and the VIP service below receive
        // this same instance, and getSessionService() returns it too.
        servicesModule.provideSessionService(
            authenticateDAOProvider.get(), appPrefProvider.get(), analyticsManagerEngineProvider.get(), appDataDAOProvider.get(),
            cloudVariablesDaoProvider.get()
        )
    }
    private val appDataServiceProvider: Provider<AppDataService> = single {
        // Depends on the session service, so the first get here builds the session service (and
        // the authentication, app data and cloud variables DAOs) before this one.
        servicesModule.provideAppDataService(
            appLoadManagerProvider.get(), appPrefProvider.get(), appDataDAOProvider.get(), sessionServiceProvider.get(),
            contentPathDataDAOProvider.get()
        )
    }
    private val logServiceProvider: Provider<LogService> = single {
        servicesModule.provideLogService(
            analyticsManagerEngineProvider.get(), appPrefProvider.get(), advertisingIdClientHelperProvider.get(), gsonProvider.get()
        )
    }
    private val registrationServiceProvider: Provider<RegistrationService> = single {
        servicesModule.provideRegistrationService(registrationDAOProvider.get())
    }
    private val userRegistrationErrorHandlerServiceProvider: Provider<UserRegistrationErrorHandlerService> = single {
        servicesModule.provideUserRegistrationErrorHandlerService(registrationDAOProvider.get())
    }
    private val configLauncherServiceProvider: Provider<ConfigLauncherService> = single {
        servicesModule.provideConfigLauncherService(configLauncherDAOProvider.get(), exceptionCacheProvider.get())
    }
    private val promoServiceProvider: Provider<PromoService> = single { servicesModule.providePromoService(promoDAOProvider.get()) }
    private val rewardsServiceProvider: Provider<RewardsService> = single {
        servicesModule.provideRewardsService(rewardsDAOProvider.get(), userDetailsDAOProvider.get())
    }
    private val slotMachinesServiceProvider: Provider<SlotMachinesService> = single {
        // Unlike the other services, this one takes the mid-tier web service directly as well as a
        // DAO.
        servicesModule.provideSlotMachinesService(midTierTwoWSRx2Provider.get(), storageDAOProvider.get(), gsonProvider.get())
    }
    private val tokenServiceProvider: Provider<TokenService> = single { servicesModule.provideTokenService(tokenDAOProvider.get()) }
    private val sweepServiceProvider: Provider<SweepService> = single {
        // Needs two other services; its first get builds the sweep DAO, then the app data service
        // (with the session service under it), then the token service.
        servicesModule.provideSweepService(sweepDAOProvider.get(), appDataServiceProvider.get(), tokenServiceProvider.get())
    }
    private val tournamentServiceProvider: Provider<TournamentService> = single {
        // Receives the same LifeFeedManager and AppLoadManager instances that getLifeFeedManager()
        // and getAppLoadManager() return; the AppLoadManager is also the one held by the app data
        // service.
        servicesModule.provideTournamentService(
            tournamentDAOProvider.get(), appPrefProvider.get(), lifeFeedManagerProvider.get(), appLoadManagerProvider.get()
        )
    }
    private val userAgentServiceProvider: Provider<UserAgentService> = single {
        servicesModule.provideUserAgentService(userAgentDAOProvider.get())
    }
    private val userDetailsServiceProvider: Provider<UserDetailsService> = single {
        // Shares the cloud variables DAO instance with the session service and with
        // getCloudVariablesDao().
        servicesModule.provideUserDetailsService(userDetailsDAOProvider.get(), appPrefProvider.get(), cloudVariablesDaoProvider.get())
    }
    private val vipServiceProvider: Provider<VipService> = single {
        servicesModule.provideVipService(appDataServiceProvider.get(), sessionServiceProvider.get(), vipDAOProvider.get())
    }
    private val appNexusParamsServiceProvider: Provider<AppNexusParamsService> = single {
        servicesModule.provideAppNexusParamsService(appNexusParamsDAOProvider.get())
    }

    // ApplicationComponent
    override fun getAnalyticsManagerEngine(): AnalyticsManagerEngine = analyticsManagerEngineProvider.get()
    /**
     * Each getter delegates to its provider, so repeated calls return the same object and only the
     * first call pays for construction.
     */
    override fun getApplication(): Application = applicationProvider.get()
    override fun getAdPersonalDataConsent(): AdPersonalDataConsent = adPersonalDataConsentProvider.get()
    override fun getGson(): Gson = gsonProvider.get()
    override fun getLifeFeedManager(): LifeFeedManager = lifeFeedManagerProvider.get()
    override fun getAppLoadManager(): AppLoadManager = appLoadManagerProvider.get()
    override fun getExceptionCache(): ExceptionCache = exceptionCacheProvider.get()

    // Both interfaces
    override fun getResourceHandler(): ResourceHandler = resourceHandlerProvider.get()
    override fun getSoundPlayer(): SoundPlayer = soundPlayerProvider.get()
    override fun getMyTrueTime(): MyTrueTime = myTrueTimeProvider.get()
    override fun getAppPref(): AppPref = appPrefProvider.get()
    override fun getAdvertisingIdClientHelper(): AdvertisingIdClientHelper = advertisingIdClientHelperProvider.get()

    // BaseApplicationComponent
    override fun getRegistrationService(): RegistrationService = registrationServiceProvider.get()
    override fun getUserRegistrationErrorHandlerService(): UserRegistrationErrorHandlerService = userRegistrationErrorHandlerServiceProvider.get()
    override fun getSessionService(): SessionService = sessionServiceProvider.get()
    /**
     * Exposes a DAO directly rather than through a service; it is the same instance the session
     * and user details services use.
     */
    override fun getCloudVariablesDao(): CloudVariablesDao = cloudVariablesDaoProvider.get()
    override fun getAppNexusParamsService(): AppNexusParamsService = appNexusParamsServiceProvider.get()
    override fun getAdsCacheCounterDAO(): AdsCacheCounterDAO = adsCacheCounterDAOProvider.get()
    override fun getUserDetailsService(): UserDetailsService = userDetailsServiceProvider.get()
    override fun getTournamentService(): TournamentService = tournamentServiceProvider.get()
    override fun getRewardsService(): RewardsService = rewardsServiceProvider.get()
    override fun getVipService(): VipService = vipServiceProvider.get()
    override fun getConfigLauncherService(): ConfigLauncherService = configLauncherServiceProvider.get()
    override fun getPromoService(): PromoService = promoServiceProvider.get()
    override fun getSlotMachinesService(): SlotMachinesService = slotMachinesServiceProvider.get()
    override fun getUserAgentService(): UserAgentService = userAgentServiceProvider.get()
    override fun getLogService(): LogService = logServiceProvider.get()
    override fun getAppDataService(): AppDataService = appDataServiceProvider.get()
    override fun getSweepService(): SweepService = sweepServiceProvider.get()
    override fun getTokenService(): TokenService = tokenServiceProvider.get()

    /**
     * The constructor is internal; outside code gets a Builder through builder().
     */
    class Builder internal constructor() {
        // Null means not set; the component's constructor reads these three fields once.
        internal var applicationModule: ApplicationModule? = null
        internal var persistenceModule: PersistenceModule? = null
        internal var servicesModule: ServicesModule? = null

        fun applicationModule(applicationModule: ApplicationModule): Builder {
            // checkNotNull throws a NullPointerException for a null module passed from Java;
            // calling this again replaces the module set earlier.
            this.applicationModule = Preconditions.checkNotNull(applicationModule)
            return this
        }

        fun persistenceModule(persistenceModule: PersistenceModule): Builder {
            this.persistenceModule = Preconditions.checkNotNull(persistenceModule)
            return this
        }

        fun servicesModule(servicesModule: ServicesModule): Builder {
            this.servicesModule = Preconditions.checkNotNull(servicesModule)
            return this
        }

        fun build(): DaggerApplicationComponent {
            // Only the application module is required; without it this throws an
            // IllegalStateException whose message names ApplicationModule.
            checkNotNull(applicationModule) { ApplicationModule::class.java.canonicalName + " must be set" }
            return DaggerApplicationComponent(this)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write DaggerApplicationComponent.builder() without going
         * through the companion object.
         */
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * A provider that builds its object on first use and then keeps it.
         */
        internal fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider<Provider<T>, T>(object : Provider<T> {
            // DoubleCheck calls this only while no instance is cached, under a lock, so concurrent
            // first calls still run create once and then share its result.
            override fun get(): T = create()
        })
    }
}
