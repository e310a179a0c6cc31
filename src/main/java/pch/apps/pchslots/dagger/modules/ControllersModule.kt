/*
 * Builds one content-path action controller per kind (web, ad serve, sweeps, subscreen, animation,
 * slots, reset content path, registration level, popup, store launcher) from the activity handler,
 * preferences and application services, then gathers them into an ActionControllerFactory. Every
 * controller method returns the common ActionController type, and the factory method takes ten
 * parameters of that same type in a fixed order. Because the types are identical, the compiler
 * cannot catch two controllers passed in swapped positions; each must arrive in the slot matching
 * its name.
 */
package pch.apps.pchslots.dagger.modules

import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.domain.use_cases.ads.AppNexusParamsUseCase
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AnimationController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.PopupController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.ResetContentPathController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.SlotsController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.StoreLauncherController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.SubscreenController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.SweepController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.UserRegLevelController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.WebController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactory
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactoryImpl
import pch.apps.pchslots.mvp.model.services.ad.AdHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.token.TokenService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteSweepsUseCase
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper

/**
 * The content-path controllers of an activity, one per action controller name, and the factory
 * that hands them to the ActionPathHelper.
 */
class ControllersModule {

    /**
     * The web controller also gets the user details service, next to the activity handler and
     * preferences every controller here receives.
     */
    fun provideWebController(activityHandler: ActivityHandler, appPref: AppPref, userDetailsService: UserDetailsService): ActionController =
        WebController(activityHandler, appPref, userDetailsService)

    /**
     * Each call builds a new AdHelper bound to the given activity handler; the ad serve controller
     * receives it as a dependency.
     */
    fun provideAdHelper(activityHandler: ActivityHandler): AdHelper = AdHelper(activityHandler)

    /**
     * The ad serve controller has the widest set of dependencies: the AdHelper, the AppLovin MAX
     * interstitial and rewarded video helpers, the session, token and app data services, and the
     * AppNexus parameters use case.
     */
    fun provideAdServeController(
        activityHandler: ActivityHandler,
        appPref: AppPref,
        adHelper: AdHelper,
        interstitialHelper: AdAppLovinMAXInterstitialHelper,
        rewardedVideoHelper: AdAppLovinMAXRewardedVideoHelper,
        sessionService: SessionService,
        tokenService: TokenService,
        appDataService: AppDataService,
        appNexusParamsUseCase: AppNexusParamsUseCase
    ): ActionController = AdServeController(
        activityHandler, appPref, adHelper, interstitialHelper, rewardedVideoHelper, sessionService, tokenService,
        appDataService, appNexusParamsUseCase
    )

    /**
     * Completes sweeps through the use case and records through the log service, with the session
     * service available as well.
     */
    fun provideSweepController(
        activityHandler: ActivityHandler,
        appPref: AppPref,
        completeSweepsUseCase: CompleteSweepsUseCase,
        logService: LogService,
        sessionService: SessionService
    ): ActionController = SweepController(activityHandler, appPref, completeSweepsUseCase, logService, sessionService)

    /**
     * This and the next five controllers need only the activity handler and preferences; the popup
     * controller also gets the log service.
     */
    fun provideSubscreenController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        SubscreenController(activityHandler, appPref)

    fun provideAnimationController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        AnimationController(activityHandler, appPref)

    fun provideSlotsController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        SlotsController(activityHandler, appPref)

    fun provideResetContentPathController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        ResetContentPathController(activityHandler, appPref)

    fun provideUserRegLevelController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        UserRegLevelController(activityHandler, appPref)

    fun providePopupController(activityHandler: ActivityHandler, appPref: AppPref, logService: LogService): ActionController =
        PopupController(activityHandler, appPref, logService)

    fun provideStoreLauncherController(activityHandler: ActivityHandler, appPref: AppPref): ActionController =
        StoreLauncherController(activityHandler, appPref)

    /**
     * The arguments follow the factory's constructor, which binds each controller to its name by
     * position.
     */
    fun provideActionControllerFactory(
        webController: ActionController,
        adController: ActionController,
        sweepsController: ActionController,
        subscreenController: ActionController,
        animationController: ActionController,
        slotsController: ActionController,
        resetContentPathController: ActionController,
        userRegLevelController: ActionController,
        popupController: ActionController,
        storeLauncherController: ActionController
    ): ActionControllerFactory = ActionControllerFactoryImpl(
        webController, adController, sweepsController, subscreenController, animationController, slotsController,
        resetContentPathController, userRegLevelController, popupController, storeLauncherController
    )
}
