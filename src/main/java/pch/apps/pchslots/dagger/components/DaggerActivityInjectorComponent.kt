/*
 * Builds and injects the objects of one activity and of the fragments and views it hosts, by hand,
 * in the shape of a Dagger component. A Builder collects the required ActivityModule and
 * BaseApplicationComponent and any optional modules, then build passes itself to the private
 * constructor; optional modules it was not given are created with defaults. Application services
 * are fetched from the BaseApplicationComponent each time they are used. The AdHelper, both ad
 * helpers, the action controller factory and the ActionPathHelper are wrapped by single, so one
 * instance of each serves the whole component. The inner fragment, fragment-view and activity-view
 * injectors hold no state of their own, so the presenters they build reach those same memoized
 * instances.
 */
package pch.apps.pchslots.dagger.components

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.dagger.modules.ActionPathModule
import pch.apps.pchslots.dagger.modules.ActionPathModule_ProvideActionPathHelperFactory
import pch.apps.pchslots.dagger.modules.ActivityModule
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidePCHAppProgressDialogFactory
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory
import pch.apps.pchslots.dagger.modules.ActivityViewPresenterModule
import pch.apps.pchslots.dagger.modules.ActivityViewPresenterModule_ProvidesSplashPresenterFactory
import pch.apps.pchslots.dagger.modules.AnalyticsModule
import pch.apps.pchslots.dagger.modules.AnalyticsModule_ProvideUserManagerServiceFactory
import pch.apps.pchslots.dagger.modules.ControllersModule
import pch.apps.pchslots.dagger.modules.PresentersModule
import pch.apps.pchslots.dagger.modules.UseCaseModule
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactory
import pch.apps.pchslots.mvp.model.services.ad.AdHelper
import pch.apps.pchslots.mvp.model.services.analytics.UserManagerService
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDailyPlayCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.IncrementDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.InterstitialAdsPreLoadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.ReStartDeclineCounterUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.mvp.model.use_cases.ads.RewardedAdsPreloadCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.user_agent.CacheUserAgentDataUseCase
import pch.apps.pchslots.mvp.presenter.splash.SplashPresenter
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.BlankLaunchingActivity
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.ProcessingAnimationActivity
import pch.apps.pchslots.ui.QAToolsActivity
import pch.apps.pchslots.ui.authentication.AuthenticationActivity
import pch.apps.pchslots.ui.authentication.ForgotPasswordView
import pch.apps.pchslots.ui.authentication.FullRegistrationFormView
import pch.apps.pchslots.ui.authentication.HeaderView
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView
import pch.apps.pchslots.ui.authentication.MiniRegPlusUpgradeFormView
import pch.apps.pchslots.ui.authentication.SetPasswordView
import pch.apps.pchslots.ui.authentication.SignInView
import pch.apps.pchslots.ui.authentication.SilverRegEmailDetectedView
import pch.apps.pchslots.ui.authentication.ValidateEmailView
import pch.apps.pchslots.ui.base.BaseActivity
import pch.apps.pchslots.ui.common.NavBar
import pch.apps.pchslots.ui.drop_down.RewardedVideoTokenAwardFragment
import pch.apps.pchslots.ui.drop_down.RewardsDropDownFragment
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment
import pch.apps.pchslots.ui.drop_down.TokensStatusDropDownFragment
import pch.apps.pchslots.ui.drop_down.UserLevelDropDownFragment
import pch.apps.pchslots.ui.drop_down.WelcomeTokensDropDownFragment
import pch.apps.pchslots.ui.drop_down.level_up.UserLevelUpDropDownFragment
import pch.apps.pchslots.ui.drop_down.vip.VipStatusFragment
import pch.apps.pchslots.ui.hamburger_menu.HamburgerMenu
import pch.apps.pchslots.ui.home.HomeFragment
import pch.apps.pchslots.ui.slot_machine.SlotMachineCustomView
import pch.apps.pchslots.ui.slot_machine.SlotMachineFragment
import pch.apps.pchslots.ui.splash.OldSplashView
import pch.apps.pchslots.ui.sweeps.FullScreenSweepFragment
import pch.apps.pchslots.ui.sweeps.SweepstakesWallFragment
import pch.apps.pchslots.ui.tiles_subscreen.TilesSubscreenFragment
import pch.apps.pchslots.ui.unrecognized.UnrecognizedFragment
import pch.apps.pchslots.ui.web.appnexus.AppNexusBannerViewActivity
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper

/**
 * The component of one activity, written in the form Dagger generates. Its own bindings (the
 * activity handler, the content-path engine and its controllers, the ad helpers) are kept once per
 * activity; presenters and use cases are built for each target; the application's objects come
 * from the BaseApplicationComponent. Its child components inject the fragments, the views of the
 * activity and the views of the fragments.
 */
class DaggerActivityInjectorComponent private constructor(builder: Builder) : ActivityInjectorComponent {

    /**
     * Read with !! because build has already rejected a missing ActivityModule with a named
     * message. The constructor is private and build is its only caller here.
     */
    private val activityModule: ActivityModule = builder.activityModule!!
    /**
     * Optional modules: when the builder was given none, a default instance is created here. Each
     * component therefore has its own module objects.
     */
    private val presentersModule: PresentersModule = builder.presentersModule ?: PresentersModule()
    /**
     * Same rule as the line above. Two components built without an ActionPathModule each get a
     * separate default one.
     */
    private val actionPathModule: ActionPathModule = builder.actionPathModule ?: ActionPathModule()
    private val analyticsModule: AnalyticsModule = builder.analyticsModule ?: AnalyticsModule()
    private val controllersModule: ControllersModule = builder.controllersModule ?: ControllersModule()
    private val useCaseModule: UseCaseModule = builder.useCaseModule ?: UseCaseModule()
    /**
     * Cannot be set through the Builder. Each component creates its own, and it is used only by
     * the splash presenter factory below.
     */
    private val activityViewPresenterModule = ActivityViewPresenterModule()
    /**
     * Source of every application-level service in this class. Nothing fetched from it is cached
     * here, so any sharing of those services is decided by the application component.
     */
    private val app: BaseApplicationComponent = builder.baseApplicationComponent!!

    // The application's objects
    private val appPrefProvider = Provider<AppPref> { app.getAppPref() }
    /**
     * Plain Providers, not wrapped by single, so each get calls the application component again.
     * They are Provider objects, not functions, because the generated factories take Providers as
     * arguments.
     */
    private val appDataServiceProvider = Provider<AppDataService> { app.getAppDataService() }
    private val sessionServiceProvider = Provider<SessionService> { app.getSessionService() }
    private val logServiceProvider = Provider<LogService> { app.getLogService() }
    /**
     * These three are never passed to a factory, so plain functions are enough. Each call goes
     * back to the application component.
     */
    private fun resourceHandler(): ResourceHandler = app.getResourceHandler()
    private fun soundPlayer(): SoundPlayer = app.getSoundPlayer()
    private fun myTrueTime(): MyTrueTime = app.getMyTrueTime()

    // The activity's objects
    private val activityHandlerProvider = Provider<ActivityHandler> { activityModule.activityHandler }
    /**
     * Not memoized. Every get builds a new factory around the activity handler provider and
     * returns what that factory yields. Whether targets share one dialog is therefore up to
     * ActivityModule, not this component.
     */
    private val pchAppProgressDialogProvider = Provider<PCHAppProgressDialog> {
        ActivityModule_ProvidePCHAppProgressDialogFactory(activityModule, activityHandlerProvider).get() as PCHAppProgressDialog
    }
    /**
     * Memoized by single: the first get builds the helper, and every later get returns that same
     * instance for the life of this component. Later callers include the activity, the ad serve
     * controller and any inner injector. Its two use cases are passed as Providers that ask
     * UseCaseModule again on each get.
     */
    private val interstitialHelperProvider: Provider<AdAppLovinMAXInterstitialHelper> = single {
        ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory(
            activityModule,
            pchAppProgressDialogProvider,
            Provider<InterstitialAdsPreLoadCheckUseCase> { useCaseModule.provideInterstitialAdsPreLoadCheckUseCase(appDataServiceProvider.get()) },
            Provider<RetryAdCacheUseCase> { retryAdCacheUseCase() }
        ).get() as AdAppLovinMAXInterstitialHelper
    }
    /**
     * Same one-per-component rule as the interstitial helper. It takes five use-case Providers.
     * The decline-restart, daily-play and decline-counter use cases are built on AppPref; the
     * rewarded preload check is built on the AppDataService.
     */
    private val rewardedVideoHelperProvider: Provider<AdAppLovinMAXRewardedVideoHelper> = single {
        ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory(
            activityModule,
            pchAppProgressDialogProvider,
            Provider<RetryAdCacheUseCase> { retryAdCacheUseCase() },
            Provider<ReStartDeclineCounterUseCase> { useCaseModule.provideReStartDeclineCounterUseCase(appPrefProvider.get()) },
            Provider<IncrementDailyPlayCounterUseCase> { useCaseModule.provideIncrementDailyPlayCounterUseCase(appPrefProvider.get()) },
            Provider<IncrementDeclineCounterUseCase> { useCaseModule.provideIncrementDeclineCounterUseCase(appPrefProvider.get()) },
            Provider<RewardedAdsPreloadCheckUseCase> { useCaseModule.provideRewardedAdsPreloadCheckUseCase(appDataServiceProvider.get()) }
        ).get() as AdAppLovinMAXRewardedVideoHelper
    }
    /**
     * Memoized AdHelper. It keeps the activity handler that was read at its first get, because the
     * result is never rebuilt.
     */
    private val adHelperProvider: Provider<AdHelper> = single { controllersModule.provideAdHelper(activityHandlerProvider.get()) }
    /**
     * On its first get this builds ten action controllers in one pass and passes them to the
     * factory. Because the result is memoized, the controllers are created once per component, not
     * once per request.
     */
    private val actionControllerFactoryProvider: Provider<ActionControllerFactory> = single {
        // Read once so that every controller built below receives the same handler and the same
        // AppPref object, rather than one read per controller.
        val handler = activityHandlerProvider.get()
        val pref = appPrefProvider.get()
        // Arguments are positional and must match provideActionControllerFactory's parameter
        // order. The order is: web, ad serve, sweep, subscreen, animation, slots, reset content
        // path, user reg level, popup, store launcher.
        controllersModule.provideActionControllerFactory(
            controllersModule.provideWebController(handler, pref, app.getUserDetailsService()),
            adServeController(handler, pref),
            controllersModule.provideSweepController(
                handler, pref,
                useCaseModule.provideCompleteSweepsUseCase(appDataServiceProvider.get(), sessionServiceProvider.get(), app.getSweepService()),
                logServiceProvider.get(), sessionServiceProvider.get()
            ),
            controllersModule.provideSubscreenController(handler, pref),
            controllersModule.provideAnimationController(handler, pref),
            controllersModule.provideSlotsController(handler, pref),
            controllersModule.provideResetContentPathController(handler, pref),
            controllersModule.provideUserRegLevelController(handler, pref),
            controllersModule.providePopupController(handler, pref, logServiceProvider.get()),
            controllersModule.provideStoreLauncherController(handler, pref)
        )
    }
    /**
     * The path helper passed to almost every presenter below. It is memoized, so all targets under
     * one activity share one helper and, through it, one controller factory. Its factory receives
     * Providers, so the controller factory is not built before it calls get on one.
     */
    private val actionPathHelperProvider: Provider<ActionPathHelper> = single {
        ActionPathModule_ProvideActionPathHelperFactory(actionPathModule, appDataServiceProvider, actionControllerFactoryProvider)
            .get() as ActionPathHelper
    }
    /**
     * Not memoized. It is used only by the splash presenter factory, which receives it as a
     * Provider and gets it from there.
     */
    private val userManagerServiceProvider = Provider<UserManagerService> {
        AnalyticsModule_ProvideUserManagerServiceFactory(analyticsModule, activityHandlerProvider, appPrefProvider, sessionServiceProvider)
            .get() as UserManagerService
    }
    /**
     * Created eagerly during construction, unlike the lazy providers above, so it captures the
     * provider fields as they are at that moment. Moving this declaration above any provider it
     * uses would pass that provider in while it is still null.
     */
    private val splashPresenterFactory = ActivityViewPresenterModule_ProvidesSplashPresenterFactory(
        activityViewPresenterModule,
        actionPathHelperProvider,
        appPrefProvider,
        appDataServiceProvider,
        logServiceProvider,
        sessionServiceProvider,
        userManagerServiceProvider,
        Provider<SignOutUseCase> { signOutUseCase() },
        Provider<CacheUserAgentDataUseCase> {
            // Requested from UseCaseModule on every get of this Provider, using the user agent
            // service and the current session service.
            useCaseModule.provideCacheUserAgentDataUseCase(app.getUserAgentService(), sessionServiceProvider.get())
        }
    )

    /**
     * pathHelper returns the memoized ActionPathHelper. appPref, appDataService, sessionService
     * and logService ask the application component again on every call.
     */
    private fun pathHelper(): ActionPathHelper = actionPathHelperProvider.get()
    private fun appPref(): AppPref = appPrefProvider.get()
    private fun appDataService(): AppDataService = appDataServiceProvider.get()
    private fun sessionService(): SessionService = sessionServiceProvider.get()
    private fun logService(): LogService = logServiceProvider.get()

    /**
     * Called only from the controller factory's memoized builder, so it runs at most once per
     * component. It gets the handler and AppPref read there. It pulls the memoized AdHelper and
     * both ad helpers, so the ad serve controller holds the same interstitial and rewarded helpers
     * as MainActivity's presenter.
     */
    private fun adServeController(handler: ActivityHandler, pref: AppPref): ActionController =
        controllersModule.provideAdServeController(
            handler, pref, adHelperProvider.get(), interstitialHelperProvider.get(), rewardedVideoHelperProvider.get(),
            sessionService(), app.getTokenService(), appDataService(),
            useCaseModule.provideAppNexusParamsUseCase(appDataService(), sessionService(), app.getAppNexusParamsService())
        )

    // Use cases shared by several presenters
    private fun retryAdCacheUseCase() =
        useCaseModule.provideRetryAdCacheUseCase(appDataService(), sessionService(), app.getAdsCacheCounterDAO())

    /**
     * These shared use-case helpers cache nothing: each call asks UseCaseModule again. Sign-out is
     * used by MainActivity's presenter and, through a Provider, by the splash presenter factory.
     */
    private fun signOutUseCase() =
        useCaseModule.provideSignOutUseCase(sessionService(), appDataService(), logService(), app.getCloudVariablesDao())

    /**
     * Shared by MainActivity's presenter and HeaderView's presenter; each of them triggers a
     * separate call to the module.
     */
    private fun showAdPreferenceUseCase() =
        useCaseModule.provideShowAdPreferenceUseCase(appDataService(), app.getAdvertisingIdClientHelper(), logService())

    /**
     * Shared by the authentication activity's presenter and the three registration form views'
     * presenters.
     */
    private fun registrationEventsUseCase() = useCaseModule.provideRegistrationEventsUseCase(logService())

    /**
     * Shared by the four reward-related drop-downs: tokens status, user level, level up and
     * rewards.
     */
    private fun fetchRewardsUrlUseCase() = useCaseModule.provideFetchRewardsUrlUseCase(appDataService(), app.getRewardsService())

    /**
     * Shared by HomeFragment's presenter and the slot machine view's presenter.
     */
    private fun checkForPendingEndGameUseCase() =
        useCaseModule.provideCheckForPendingEndGameUseCase(sessionService(), app.getTournamentService())

    // Activities
    private fun injectBaseActivity(target: BaseActivity<*>) {
        // Every activity inject method below calls this first, so the activity handler field is
        // set before the activity-specific fields.
        target.activityHandler = activityHandlerProvider.get()
    }

    override fun injectBlankLaunchingActivity(target: BlankLaunchingActivity) {
        injectBaseActivity(target)
        // Receives the memoized path helper, so the launch presenter and every later screen under
        // this activity act on the same helper.
        target.mLaunchPresenter = presentersModule.provideLaunchPresenter(pathHelper(), appDataService())
        target.mResourceHandler = resourceHandler()
    }

    override fun injectMainActivity(target: MainActivity) {
        injectBaseActivity(target)
        // Seventeen positional arguments that must follow provideMainPresenter's order. Five use
        // cases are built inline for this call, plus the shared sign-out and ad-preference
        // helpers. The two ad helpers come from the memoized providers.
        target.mainPresenter = presentersModule.provideMainPresenter(
            pathHelper(),
            resourceHandler(),
            appPref(),
            sessionService(),
            logService(),
            appDataService(),
            app.getPromoService(),
            useCaseModule.provideCompleteGameUseCase(app.getSweepService(), sessionService()),
            signOutUseCase(),
            useCaseModule.provideSetFirstTimeDateRegistrationTypeUseCase(sessionService(), myTrueTime(), app.getCloudVariablesDao()),
            showAdPreferenceUseCase(),
            useCaseModule.provideOnPromoLinkDetectedUseCase(appPref(), app.getCloudVariablesDao(), sessionService(), appDataService(), logService()),
            useCaseModule.provideValidatePromoActivityUseCase(appPref(), appDataService(), sessionService(), logService()),
            useCaseModule.provideVerifyEmailUseCase(app.getRegistrationService(), sessionService(), appDataService(), logService()),
            interstitialHelperProvider.get(),
            rewardedVideoHelperProvider.get(),
            app.getRewardsService()
        )
        target.preferences = appPref()
        target.resourceHandler = resourceHandler()
        // Comes from the non-memoized dialog provider, so each target here makes its own request
        // to ActivityModule.
        target.progressDialog = pchAppProgressDialogProvider.get()
        target.soundPlayer = soundPlayer()
    }

    override fun injectProcessingAnimationActivity(target: ProcessingAnimationActivity) {
        injectBaseActivity(target)
        target.soundPlayer = soundPlayer()
        target.resourceHandler = resourceHandler()
        // Both use cases are built for this presenter alone. The start-sweeps one takes the user
        // details service as well as the sweep service.
        target.mPresenter = presentersModule.provideProcessingAnimationPresenter(
            pathHelper(),
            useCaseModule.provideSweepsEntryAnimInitUseCase(appDataService(), sessionService()),
            useCaseModule.provideStartSweepsUseCase(
                sessionService(), app.getSweepService(), logService(), appDataService(), app.getUserDetailsService()
            )
        )
    }

    override fun injectQAToolsActivity(target: QAToolsActivity) {
        injectBaseActivity(target)
        // Receives the memoized path helper and the app data service. The activity also keeps its
        // own AppPref reference, taken from the application component.
        target.mPresenter = presentersModule.provideQAToolsPresenter(pathHelper(), appDataService())
        target.mAppPref = appPref()
        target.resourceHandler = resourceHandler()
    }

    override fun injectAppNexusBannerViewActivity(target: AppNexusBannerViewActivity) {
        injectBaseActivity(target)
        // Only the base handler and the resource handler are set; no presenter is wired for this
        // activity here.
        target.resourceHandler = resourceHandler()
    }

    override fun injectAuthenticationActivity(target: AuthenticationActivity) {
        injectBaseActivity(target)
        // The registration-events use case is requested separately from the ones the registration
        // form views receive.
        target.authenticationPresenter = presentersModule.provideAuthenticationPresenter(pathHelper(), registrationEventsUseCase())
        target.resourceHandler = resourceHandler()
    }

    /**
     * Each call returns a new fragment injector. As an inner class with no fields, it hands out
     * the outer component's memoized objects, so there is no per-fragment state.
     */
    override fun getFragmentInjector(): FragmentInjectorComponent = FragmentInjectorComponentImpl()

    /**
     * Same pattern as the fragment injector: a fresh, stateless inner object that reads the outer
     * component's providers.
     */
    override fun getActivityViewInjector(): ActivityViewInjectorComponent = ActivityViewInjectorComponentImpl()

    /**
     * Injects the fragments of the activity.
     */
    private inner class FragmentInjectorComponentImpl : FragmentInjectorComponent {

        // Fragment views are injected one level deeper, through the fragment injector. They still
        // draw on the same outer component.
        override fun getFragmentViewInjector(): FragmentViewInjectorComponent = FragmentViewInjectorComponentImpl()

        override fun injectTilesSubscreenFragment(target: TilesSubscreenFragment) {
            target.progressDialog = pchAppProgressDialogProvider.get()
            // Receives the memoized ActionPathHelper, the same instance the activity's presenter
            // holds.
            target.tilesSubscreenPresenter = presentersModule.provideTilesSubscreenPresenter(appDataService(), sessionService(), pathHelper())
            target.resourceHandler = resourceHandler()
        }

        override fun injectHomeFragment(target: HomeFragment) {
            // checkForPendingEndGameUseCase is also given to the slot machine view's presenter.
            // Each presenter triggers its own call to the module.
            target.homePresenter = presentersModule.provideHomePresenter(
                pathHelper(), appDataService(), sessionService(), app.getTournamentService(), myTrueTime(),
                checkForPendingEndGameUseCase(), logService()
            )
            target.resourceHandler = resourceHandler()
        }

        override fun injectTokensStatusDropDownFragment(target: TokensStatusDropDownFragment) {
            // The four reward drop-downs follow one pattern: the path helper, one use case built
            // on the session and rewards services, and a fetchRewardsUrlUseCase.
            target.mPresenter = presentersModule.provideTokensStatusDropDownPresenter(
                pathHelper(),
                useCaseModule.provideFetchTokensStatusUseCase(sessionService(), app.getRewardsService()),
                fetchRewardsUrlUseCase()
            )
            target.mResourceHandler = resourceHandler()
        }

        override fun injectFullScreenSweepFragment(target: FullScreenSweepFragment) {
            target.mFullScreenSweepPresenter = presentersModule.provideFullScreenSweepPresenter(pathHelper(), appDataService(), sessionService())
            target.resourceHandler = resourceHandler()
        }

        override fun injectSweepstakesWallFragment(target: SweepstakesWallFragment) {
            target.sweepstakesWallPresenter = presentersModule.provideSweepstakesWallPresenter(
                pathHelper(),
                useCaseModule.provideGetAllAvailableSweepstakesUseCase(appDataService()),
                useCaseModule.provideSweepWallStartSweepEventUseCase(sessionService(), appDataService(), logService())
            )
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
            target.resourceHandler = resourceHandler()
        }

        override fun injectVipStatusFragment(target: VipStatusFragment) {
            // Built directly on the application's VIP service; no use case sits between them.
            target.vipStatusPresenter = presentersModule.provideVipStatusPresenter(pathHelper(), app.getVipService())
            target.resourceHandler = resourceHandler()
        }

        override fun injectUserLevelDropDownFragment(target: UserLevelDropDownFragment) {
            target.mResourceHandler = resourceHandler()
            // Here the resource handler is set before the presenter. None of these assignments
            // depends on another, so the order of the field writes does not matter.
            target.mPresenter = presentersModule.provideUserLevelDropDownPresenter(
                pathHelper(),
                useCaseModule.provideFetchLevelUseCase(sessionService(), app.getRewardsService()),
                fetchRewardsUrlUseCase()
            )
        }

        override fun injectTokenAwardedFragment(target: TokenAwardedFragment) {
            target.presenter = presentersModule.provideTokenAwardedPresenter(pathHelper(), sessionService())
            target.resourceHandler = resourceHandler()
            target.progressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectRewardedVideoTokenAwardFragment(target: RewardedVideoTokenAwardFragment) {
            // The path helper is its only dependency; no service is passed in.
            target.rewardedPresenter = presentersModule.provideRewardedVideoTokenAwardPresenter(pathHelper())
            target.resourceHandler = resourceHandler()
        }

        override fun injectWelcomeTokensDropDownFragment(target: WelcomeTokensDropDownFragment) {
            // Like SlotMachineFragment below, this fragment receives only the resource handler
            // from this component.
            target.mResourceHandler = resourceHandler()
        }

        override fun injectSlotMachineFragment(target: SlotMachineFragment) {
            target.mResourceHandler = resourceHandler()
        }

        override fun injectUserLevelUpDropDownFragment(target: UserLevelUpDropDownFragment) {
            target.mPresenter = presentersModule.provideUserLevelUpDropDownPresenter(
                pathHelper(),
                useCaseModule.provideLevelUpUseCase(sessionService(), app.getRewardsService()),
                fetchRewardsUrlUseCase()
            )
            // The progress dialog is stored in a field named mBalloonLoader. It comes from the
            // same non-memoized provider other targets use.
            target.mBalloonLoader = pchAppProgressDialogProvider.get()
            target.mResourceHandler = resourceHandler()
        }

        override fun injectUnrecognizedFragment(target: UnrecognizedFragment) {
            // The LogService is the only service passed besides the path helper.
            target.unrecognizedPresenter = presentersModule.provideUnrecognizedPresenter(pathHelper(), logService())
            target.resourceHandler = resourceHandler()
        }

        override fun injectRewardsDropDownFragment(target: RewardsDropDownFragment) {
            // Follows the same drop-down pattern, with the rewards drop-down use case as its first
            // use case.
            target.mPresenter = presentersModule.provideRewardsDropDownPresenter(
                pathHelper(),
                useCaseModule.provideRewardsDropDownUseCase(sessionService(), app.getRewardsService()),
                fetchRewardsUrlUseCase()
            )
            target.mResourceHandler = resourceHandler()
        }
    }

    /**
     * Injects the views that live inside the fragments (the slot machine).
     */
    private inner class FragmentViewInjectorComponentImpl : FragmentViewInjectorComponent {

        override fun injectSlotMachineCustomView(target: SlotMachineCustomView) {
            // Fetched once so that the presenter and the three use cases that take it share the
            // reference from this call. The other services are requested again for each argument.
            val tournamentService = app.getTournamentService()
            // Fourteen positional arguments. The last seven are use cases, all built inline except
            // checkForPendingEndGameUseCase, which goes through the shared helper.
            target.presenter = presentersModule.provideSlotMachinesPresenter(
                pathHelper(),
                appPref(),
                tournamentService,
                sessionService(),
                appDataService(),
                myTrueTime(),
                logService(),
                useCaseModule.provideInitMachineUseCase(sessionService(), appDataService(), tournamentService, app.getSlotMachinesService()),
                useCaseModule.provideSpinMachineUseCase(sessionService(), tournamentService),
                useCaseModule.provideGetAfterSpinActionUseCase(logService(), tournamentService, sessionService()),
                useCaseModule.provideGetNextAvailableSweepUseCase(appDataService()),
                checkForPendingEndGameUseCase(),
                useCaseModule.provideSweepOfferEventsUseCase(sessionService(), appDataService(), logService()),
                useCaseModule.provideTournamentCompleteUseCase(sessionService(), logService(), app.getUserDetailsService())
            )
            // The sound player and resource handler come straight from the application component.
            target.soundPlayer = soundPlayer()
            target.resourceHandler = resourceHandler()
        }
    }

    /**
     * Injects the views that the activity hosts: the splash, the navigation bar, the menu and the
     * account forms.
     */
    private inner class ActivityViewInjectorComponentImpl : ActivityViewInjectorComponent {

        override fun injectSilverRegEmailDetectedView(target: SilverRegEmailDetectedView) {
            // SilverRegEmailDetectedView and ForgotPasswordView presenters take the same three
            // services. The path helper is passed in third position, not first.
            target.presenter = presentersModule.provideSilverRegEmailDetectedPresenter(appDataService(), sessionService(), pathHelper())
            target.resourceHandler = resourceHandler()
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectForgotPasswordView(target: ForgotPasswordView) {
            target.presenter = presentersModule.provideForgotPasswordPresenter(appDataService(), sessionService(), pathHelper())
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
            target.resourceHandler = resourceHandler()
        }

        override fun injectHeaderView(target: HeaderView) {
            // The header presenter shares showAdPreferenceUseCase's helper with MainActivity's
            // presenter.
            target.presenter = presentersModule.provideHeaderViewPresenter(appDataService(), showAdPreferenceUseCase(), pathHelper())
            target.resourceHandler = resourceHandler()
        }

        override fun injectSignInView(target: SignInView) {
            // The sign-in presenter builds its own cloud-variables refresh use case from the
            // session service and the cloud variables DAO.
            target.presenter = presentersModule.provideUserLoginPresenter(
                sessionService(), appPref(), appDataService(), pathHelper(),
                useCaseModule.provideRefreshCloudVariablesUseCase(sessionService(), app.getCloudVariablesDao()),
                logService()
            )
            target.resourceHandler = resourceHandler()
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectValidateEmailView(target: ValidateEmailView) {
            // The verify-email use case here is the init variant, built on the registration
            // service. MainActivity's presenter gets a different one.
            target.presenter = presentersModule.provideValidateEmailViewPresenter(
                pathHelper(),
                useCaseModule.provideInitVerifyEmailUseCase(appDataService(), app.getRegistrationService())
            )
            target.mResourceHandler = resourceHandler()
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectSetPasswordView(target: SetPasswordView) {
            // Besides its use case, the set-password presenter receives the cloud variables DAO
            // directly.
            target.presenter = presentersModule.provideSetPasswordPresenter(
                sessionService(), pathHelper(), appDataService(),
                useCaseModule.provideSetPasswordFetchUserDetailsUseCase(sessionService(), app.getRewardsService()),
                logService(), app.getCloudVariablesDao()
            )
            target.resourceHandler = resourceHandler()
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectMiniRegPlusFormView(target: MiniRegPlusFormView) {
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
            // Three use cases; the form and the verification-tries use case both reach the
            // registration service.
            target.presenter = presentersModule.provideMiniRegPlusPresenter(
                pathHelper(),
                useCaseModule.provideMiniRegPlusUseCase(
                    app.getCloudVariablesDao(), sessionService(), app.getRegistrationService(),
                    app.getUserRegistrationErrorHandlerService(), appDataService()
                ),
                useCaseModule.provideVerificationPstsupTriesUseCase(appDataService(), app.getRegistrationService()),
                registrationEventsUseCase()
            )
            target.resourceHandler = resourceHandler()
        }

        override fun injectMiniRegPlusUpgradeFormView(target: MiniRegPlusUpgradeFormView) {
            // The session service is passed to the presenter and, separately, to its upgrade use
            // case; each is a separate request to the application component.
            target.presenter = presentersModule.provideMiniRegPlusUpgradePresenter(
                pathHelper(),
                sessionService(),
                useCaseModule.provideUpgradeToMiniRegPlusUseCase(
                    sessionService(), app.getRegistrationService(), app.getUserRegistrationErrorHandlerService(), appDataService()
                ),
                registrationEventsUseCase()
            )
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
            target.resourceHandler = resourceHandler()
        }

        override fun injectFullRegistrationFormView(target: FullRegistrationFormView) {
            // Like the other registration forms, it receives a registrationEventsUseCase of its
            // own, requested on this call.
            target.presenter = presentersModule.provideFullRegistrationPresenter(
                pathHelper(),
                useCaseModule.provideInitFullRegUpgradeUseCase(sessionService(), appDataService()),
                useCaseModule.provideUpgradeToFullRegUseCase(
                    sessionService(), app.getRegistrationService(), app.getUserRegistrationErrorHandlerService(),
                    appDataService(), logService()
                ),
                registrationEventsUseCase()
            )
            target.resourceHandler = resourceHandler()
            target.pchAppProgressDialog = pchAppProgressDialogProvider.get()
        }

        override fun injectOldSplashView(target: OldSplashView) {
            // The only presenter that comes from a generated factory rather than a direct
            // PresentersModule call. Each get goes through the factory created at construction and
            // is cast to SplashPresenter for the field.
            target.splashPresenter = splashPresenterFactory.get() as SplashPresenter
            target.resourceHandler = resourceHandler()
        }

        override fun injectNavBar(target: NavBar) {
            // Seven use cases built inline. The VIP, level, rewards and tokens click use cases
            // each take the LogService.
            target.mPresenter = presentersModule.provideNavBarPresenter(
                pathHelper(),
                useCaseModule.provideNavBarFetchUserDetailsUseCase(sessionService(), app.getRewardsService(), app.getUserDetailsService()),
                useCaseModule.provideVipIconClickUseCase(sessionService(), app.getVipService(), app.getUserDetailsService(), logService()),
                useCaseModule.provideGetVipStatusUseCase(sessionService(), app.getVipService()),
                useCaseModule.provideNavBarInitialCheckUseCase(sessionService()),
                useCaseModule.provideLevelIconClickUseCase(sessionService(), app.getRewardsService(), app.getUserDetailsService(), logService()),
                useCaseModule.provideRewardsIconClickUseCase(logService()),
                useCaseModule.provideTokensIconClickUseCase(sessionService(), logService())
            )
            target.mResourceHandler = resourceHandler()
        }

        override fun injectHamburgerMenu(target: HamburgerMenu) {
            target.resourceHandler = resourceHandler()
            // Two use cases built on the app data service; the fill use case also takes the
            // session service.
            target.presenter = presentersModule.provideHamburgerMenuPresenter(
                pathHelper(),
                logService(),
                useCaseModule.provideFillHamburgerMenuUseCase(sessionService(), appDataService()),
                useCaseModule.provideGetHamburgerMenuItemUseCase(appDataService())
            )
            target.soundPlayer = soundPlayer()
        }
    }

    /**
     * Holds the modules until build. The internal constructor means code outside the module
     * obtains a Builder through builder().
     */
    class Builder internal constructor() {
        /**
         * Required: build fails when this is null.
         */
        internal var activityModule: ActivityModule? = null
        internal var presentersModule: PresentersModule? = null
        internal var actionPathModule: ActionPathModule? = null
        internal var analyticsModule: AnalyticsModule? = null
        internal var controllersModule: ControllersModule? = null
        internal var useCaseModule: UseCaseModule? = null
        internal var baseApplicationComponent: BaseApplicationComponent? = null

        /**
         * Each setter rejects null through Preconditions.checkNotNull and returns the builder for
         * chaining. Calling a setter twice keeps the last value.
         */
        fun activityModule(activityModule: ActivityModule): Builder {
            this.activityModule = Preconditions.checkNotNull(activityModule)
            return this
        }

        /**
         * Optional: when left unset, the component creates a default PresentersModule.
         */
        fun presentersModule(presentersModule: PresentersModule): Builder {
            this.presentersModule = Preconditions.checkNotNull(presentersModule)
            return this
        }

        fun actionPathModule(actionPathModule: ActionPathModule): Builder {
            this.actionPathModule = Preconditions.checkNotNull(actionPathModule)
            return this
        }

        fun analyticsModule(analyticsModule: AnalyticsModule): Builder {
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule)
            return this
        }

        fun controllersModule(controllersModule: ControllersModule): Builder {
            this.controllersModule = Preconditions.checkNotNull(controllersModule)
            return this
        }

        /**
         * Optional as well; it supplies every use case built in this component.
         */
        fun useCaseModule(useCaseModule: UseCaseModule): Builder {
            this.useCaseModule = Preconditions.checkNotNull(useCaseModule)
            return this
        }

        /**
         * Required: every application-level service used by this component is read through it.
         */
        fun baseApplicationComponent(baseApplicationComponent: BaseApplicationComponent): Builder {
            this.baseApplicationComponent = Preconditions.checkNotNull(baseApplicationComponent)
            return this
        }

        /**
         * Checks both required parts, so a missing one fails with its class name in the message
         * before the constructor's !! could throw.
         */
        fun build(): ActivityInjectorComponent {
            checkNotNull(activityModule) { ActivityModule::class.java.canonicalName + " must be set" }
            checkNotNull(baseApplicationComponent) { BaseApplicationComponent::class.java.canonicalName + " must be set" }
            return DaggerActivityInjectorComponent(this)
        }
    }

    companion object {
        /**
         * Lets Java callers write DaggerActivityInjectorComponent.builder() without going through
         * the companion.
         */
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * Wraps create in Dagger's DoubleCheck provider. The first get runs create and stores the
         * result, and later gets return it, with double-checked locking for calls from several
         * threads. This is what makes each provider built with single one-per-component.
         */
        private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider<Provider<T>, T>(object : Provider<T> {
            override fun get(): T = create()
        })
    }
}
