/*
 * Gathers service, DAO and utility getters into one interface, so callers depend on these types
 * without naming implementations. Every member is a parameterless getter and none accepts an
 * injection target. It repeats five getters from ApplicationComponent with identical names and
 * return types: ResourceHandler, SoundPlayer, MyTrueTime, AppPref and AdvertisingIdClientHelper.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsService
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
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
import pch.apps.pchslots.persistence.dao.ads.AdsCacheCounterDAO
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

interface BaseApplicationComponent: BaseComponent {

    fun getRegistrationService(): RegistrationService
    fun getResourceHandler(): ResourceHandler
    fun getSoundPlayer(): SoundPlayer
    fun getMyTrueTime(): MyTrueTime
    /**
     * The registration error handler is a separate type from RegistrationService, so a caller that
     * needs both must fetch each one.
     */
    fun getUserRegistrationErrorHandlerService(): UserRegistrationErrorHandlerService
    fun getAppPref(): AppPref
    fun getAdvertisingIdClientHelper(): AdvertisingIdClientHelper
    /**
     * SessionService is also requested through providers by the splash presenter factory and the
     * user manager factory.
     */
    fun getSessionService(): SessionService
    /**
     * Two DAOs are exposed directly: cloud variables here and the ads cache counter below. Callers
     * that use them work with the persistence layer without a service in between.
     */
    fun getCloudVariablesDao(): CloudVariablesDao
    fun getAppNexusParamsService(): AppNexusParamsService
    fun getAdsCacheCounterDAO(): AdsCacheCounterDAO
    fun getUserDetailsService(): UserDetailsService
    fun getTournamentService(): TournamentService
    fun getRewardsService(): RewardsService
    fun getVipService(): VipService
    fun getConfigLauncherService(): ConfigLauncherService
    fun getPromoService(): PromoService
    fun getSlotMachinesService(): SlotMachinesService
    fun getUserAgentService(): UserAgentService
    fun getLogService(): LogService
    /**
     * AppDataService is the same type that the action path helper factory and the splash presenter
     * factory pull from their providers.
     */
    fun getAppDataService(): AppDataService
    fun getSweepService(): SweepService
    fun getTokenService(): TokenService
}
