/*
 * Supplies each data-access object by calling its implementation's constructor with the clients
 * and stores it needs. The inputs vary by provider: the mid-tier web-service client with Gson and
 * AppPref, PromoWS in place of that client for promos, the Application for storage, AppPref alone,
 * MyTrueTime alone, or nothing. Each call constructs a new Impl, except the content-path provider,
 * which returns one existing object. No provider here takes another DAO, so these can be built in
 * any order once their clients exist.
 */
package pch.apps.pchslots.dagger.modules

import android.app.Application
import com.google.gson.Gson
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.api.PromoWS
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAO
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAOImpl
import pch.apps.pchslots.persistence.dao.ads.AppNexusParamsDAO
import pch.apps.pchslots.persistence.dao.ads.AppNexusParamsDAOImpl
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAO
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAOImpl
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAOImpl
import pch.apps.pchslots.persistence.dao.authenticate.RegistrationDAO
import pch.apps.pchslots.persistence.dao.authenticate.RegistrationDAOImpl
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDaoImpl
import pch.apps.pchslots.persistence.dao.config_launcher.ConfigLauncherDAO
import pch.apps.pchslots.persistence.dao.config_launcher.ConfigLauncherDAOImpl
import pch.apps.pchslots.persistence.dao.content_path_data.ContentPathDataDAO
import pch.apps.pchslots.persistence.dao.content_path_data.ContentPathDataDAOImpl
import pch.apps.pchslots.persistence.dao.local.StorageDAO
import pch.apps.pchslots.persistence.dao.local.StorageDAOImpl
import pch.apps.pchslots.persistence.dao.promo.PromoDAO
import pch.apps.pchslots.persistence.dao.promo.PromoDAOImpl
import pch.apps.pchslots.persistence.dao.rewards.RewardsDAO
import pch.apps.pchslots.persistence.dao.rewards.RewardsDAOImpl
import pch.apps.pchslots.persistence.dao.sweep.SweepDAO
import pch.apps.pchslots.persistence.dao.sweep.SweepDAOImpl
import pch.apps.pchslots.persistence.dao.token.TokenDAO
import pch.apps.pchslots.persistence.dao.token.TokenDAOImpl
import pch.apps.pchslots.persistence.dao.tournament.TournamentDAO
import pch.apps.pchslots.persistence.dao.tournament.TournamentDAOImpl
import pch.apps.pchslots.persistence.dao.user_agent.UserAgentDAO
import pch.apps.pchslots.persistence.dao.user_agent.UserAgentDAOImpl
import pch.apps.pchslots.persistence.dao.user_details.UserDetailsDAO
import pch.apps.pchslots.persistence.dao.user_details.UserDetailsDAOImpl
import pch.apps.pchslots.persistence.dao.vip.VipDAO
import pch.apps.pchslots.persistence.dao.vip.VipDAOImpl
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

/**
 * The DAOs over the web service clients, the preferences and the app's files.
 */
class PersistenceModule {

    /**
     * Argument order changes from one provider to the next (AppPref first here, last for
     * authentication) because each follows its own Impl constructor. The parameter types all
     * differ, so passing them in the wrong order fails to compile instead of wiring the wrong
     * value.
     */
    fun provideAppDataDAO(appPref: AppPref, ws: MidTierTwoWSRx2, gson: Gson): AppDataDAO = AppDataDAOImpl(appPref, ws, gson)

    fun provideAuthenticateDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): AuthenticateDAO = AuthenticateDAOImpl(ws, gson, appPref)

    fun provideRegistrationDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): RegistrationDAO = RegistrationDAOImpl(ws, gson, appPref)

    /**
     * Only the web-service client and Gson are passed, with no AppPref.
     */
    fun provideCloudVariablesDao(ws: MidTierTwoWSRx2, gson: Gson): CloudVariablesDao = CloudVariablesDaoImpl(ws, gson)

    /**
     * Built from preferences alone, with no web-service client or Gson.
     */
    fun provideConfigLauncherDAO(appPref: AppPref): ConfigLauncherDAO = ConfigLauncherDAOImpl(appPref)

    /**
     * Refers to ContentPathDataDAOImpl as an object rather than calling a constructor, so every
     * call returns that same instance and there are no dependencies to pass.
     */
    fun provideContentPathDataDAO(): ContentPathDataDAO = ContentPathDataDAOImpl

    /**
     * The only DAO given the Application. It gets no Gson.
     */
    fun provideStorageDAO(application: Application, appPref: AppPref, ws: MidTierTwoWSRx2): StorageDAO = StorageDAOImpl(application, appPref, ws)

    /**
     * Built on PromoWS rather than MidTierTwoWSRx2, making it the one DAO here tied to that second
     * client.
     */
    fun providePromoDAO(promoWS: PromoWS, gson: Gson, appPref: AppPref): PromoDAO = PromoDAOImpl(promoWS, gson, appPref)

    fun provideRewardsDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): RewardsDAO = RewardsDAOImpl(ws, gson, appPref)

    fun provideSweepDAO(ws: MidTierTwoWSRx2, appPref: AppPref, gson: Gson): SweepDAO = SweepDAOImpl(ws, appPref, gson)

    fun provideTokenDAO(appPref: AppPref, ws: MidTierTwoWSRx2, gson: Gson): TokenDAO = TokenDAOImpl(appPref, ws, gson)

    fun provideTournamentDAO(ws: MidTierTwoWSRx2, appPref: AppPref, gson: Gson): TournamentDAO = TournamentDAOImpl(ws, appPref, gson)

    fun provideUserAgentDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): UserAgentDAO = UserAgentDAOImpl(ws, gson, appPref)

    /**
     * Like the config-launcher DAO, it depends only on AppPref.
     */
    fun provideUserDetailsDAO(appPref: AppPref): UserDetailsDAO = UserDetailsDAOImpl(appPref)

    fun provideVipDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): VipDAO = VipDAOImpl(ws, gson, appPref)

    fun provideAppNexusParamsDAO(ws: MidTierTwoWSRx2, gson: Gson, appPref: AppPref): AppNexusParamsDAO = AppNexusParamsDAOImpl(ws, gson, appPref)

    /**
     * Needs neither preferences nor network, only MyTrueTime.
     */
    fun provideAdsCacheCounterDAO(myTrueTime: MyTrueTime): AdsCacheCounterDAO = AdsCacheCounterDAOImpl(myTrueTime)
}
