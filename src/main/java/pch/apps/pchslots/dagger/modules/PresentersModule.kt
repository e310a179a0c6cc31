/*
 * Builds the presenter for each screen, drop-down, menu and dialog by passing its arguments in
 * order to the matching Impl constructor. The arguments are an ActionPathHelper plus whatever
 * services, use cases, preferences or ad helpers that presenter uses. Every provider here takes an
 * ActionPathHelper, though not always as the first parameter, so the argument order must track
 * each constructor individually. Several use cases feed more than one presenter.
 * FetchRewardsUrlUseCase reaches four drop-down presenters, and RegistrationEventsUseCase reaches
 * four registration presenters. No provider depends on another presenter from this class, and each
 * call constructs a new Impl.
 */
package pch.apps.pchslots.dagger.modules

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.promo.PromoService
import pch.apps.pchslots.mvp.model.services.tournament.TournamentService
import pch.apps.pchslots.mvp.model.services.vip.VipService
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.SetPasswordFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.SignOutUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitFullRegUpgradeUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitVerifyEmailUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.MiniRegPlusUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToFullRegUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToMiniRegPlusUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.VerificationPstsupTriesUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.verify_email.VerifyEmailUseCase
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.RefreshCloudVariablesUseCase
import pch.apps.pchslots.mvp.model.use_cases.cloud_variable.SetFirstTimeDateRegistrationTypeUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.OnPromoLinkDetectedUseCase
import pch.apps.pchslots.mvp.model.use_cases.deeplink.ValidatePromoActivityUseCase
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level.FetchLevelUseCase
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up.LevelUpUseCase
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.entries.SweepsEntryAnimInitUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.CompleteGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.SweepOfferEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.game.SweepWallStartSweepEventUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.FillHamburgerMenuUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.GetHamburgerMenuItemUseCase
import pch.apps.pchslots.mvp.model.use_cases.menu.ShowAdPreferenceUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.GetVipStatusUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.LevelIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarInitialCheckUseCase
import pch.apps.pchslots.mvp.model.services.rewards.RewardsService
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.RewardsIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.TokensIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.VipIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.RewardsDropDownUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.CheckForPendingEndGameUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.GetAfterSpinActionUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.InitMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.SpinMachineUseCase
import pch.apps.pchslots.mvp.model.use_cases.slot_machine.TournamentCompleteUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetAllAvailableSweepstakesUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetNextAvailableSweepUseCase
import pch.apps.pchslots.mvp.model.use_cases.tokens_status.FetchTokensStatusUseCase
import pch.apps.pchslots.mvp.presenter.ForgotPasswordPresenter
import pch.apps.pchslots.mvp.presenter.ForgotPasswordPresenterImpl
import pch.apps.pchslots.mvp.presenter.HeaderViewPresenter
import pch.apps.pchslots.mvp.presenter.HeaderViewPresenterImpl
import pch.apps.pchslots.mvp.presenter.LaunchPresenter
import pch.apps.pchslots.mvp.presenter.LaunchPresenterImpl
import pch.apps.pchslots.mvp.presenter.MainPresenter
import pch.apps.pchslots.mvp.presenter.MainPresenterImpl
import pch.apps.pchslots.mvp.presenter.ProcessingAnimationPresenter
import pch.apps.pchslots.mvp.presenter.ProcessingAnimationPresenterImpl
import pch.apps.pchslots.mvp.presenter.TilesSubscreenPresenter
import pch.apps.pchslots.mvp.presenter.TilesSubscreenPresenterImpl
import pch.apps.pchslots.mvp.presenter.UserLoginPresenter
import pch.apps.pchslots.mvp.presenter.UserLoginPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.AuthenticationPresenter
import pch.apps.pchslots.mvp.presenter.authentication.AuthenticationPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.FullRegistrationPresenter
import pch.apps.pchslots.mvp.presenter.authentication.FullRegistrationPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusPresenter
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusUpgradePresenter
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusUpgradePresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.SetPasswordPresenter
import pch.apps.pchslots.mvp.presenter.authentication.SetPasswordPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.SilverRegEmailDetectedPresenter
import pch.apps.pchslots.mvp.presenter.authentication.SilverRegEmailDetectedPresenterImpl
import pch.apps.pchslots.mvp.presenter.authentication.ValidateEmailViewPresenter
import pch.apps.pchslots.mvp.presenter.authentication.ValidateEmailViewPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardedVideoTokenAwardPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardedVideoTokenAwardPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardsDropDownPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardsDropDownPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.token.TokenAwardedPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.token.TokenAwardedPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.tokens_status.TokensStatusDropDownPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.tokens_status.TokensStatusDropDownPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.user_level.UserLevelDropDownPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.user_level.UserLevelDropDownPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.user_level_up.UserLevelUpDropDownPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.user_level_up.UserLevelUpDropDownPresenterImpl
import pch.apps.pchslots.mvp.presenter.drop_down.vip.VipStatusPresenter
import pch.apps.pchslots.mvp.presenter.drop_down.vip.VipStatusPresenterImpl
import pch.apps.pchslots.mvp.presenter.hamburger_menu.HamburgerMenuPresenter
import pch.apps.pchslots.mvp.presenter.hamburger_menu.HamburgerMenuPresenterImpl
import pch.apps.pchslots.mvp.presenter.home.HomePresenter
import pch.apps.pchslots.mvp.presenter.home.HomePresenterImpl
import pch.apps.pchslots.mvp.presenter.nav_bar.NavBarPresenter
import pch.apps.pchslots.mvp.presenter.nav_bar.NavBarPresenterImpl
import pch.apps.pchslots.mvp.presenter.secret_spot.QAToolsPresenter
import pch.apps.pchslots.mvp.presenter.secret_spot.QAToolsPresenterImpl
import pch.apps.pchslots.mvp.presenter.slot_machine.SlotMachinesPresenter
import pch.apps.pchslots.mvp.presenter.slot_machine.SlotMachinesPresenterImpl
import pch.apps.pchslots.mvp.presenter.sweeps.FullScreenSweepPresenter
import pch.apps.pchslots.mvp.presenter.sweeps.FullScreenSweepPresenterImpl
import pch.apps.pchslots.mvp.presenter.sweeps.SweepstakesWallPresenter
import pch.apps.pchslots.mvp.presenter.sweeps.SweepstakesWallPresenterImpl
import pch.apps.pchslots.mvp.presenter.unrecognized.UnrecognizedPresenter
import pch.apps.pchslots.mvp.presenter.unrecognized.UnrecognizedPresenterImpl
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper

/**
 * The presenters of the activities, fragments and views. Each target gets a presenter of its own;
 * the presenters of one activity share its ActionPathHelper.
 */
class PresentersModule {

    /**
     * Gets only the path helper and AppDataService, the same pair the QA-tools presenter takes
     * further down.
     */
    fun provideLaunchPresenter(pathHelper: ActionPathHelper, appDataService: AppDataService): LaunchPresenter =
        LaunchPresenterImpl(pathHelper, appDataService)

    /**
     * The widest provider, with seventeen dependencies forwarded in the order they are declared.
     * It is the only presenter here given ResourceHandler and either ad helper (interstitial and
     * rewarded video). It also takes ShowAdPreferenceUseCase, which it shares with the header-view
     * presenter.
     */
    fun provideMainPresenter(
        pathHelper: ActionPathHelper,
        resourceHandler: ResourceHandler,
        appPref: AppPref,
        sessionService: SessionService,
        logService: LogService,
        appDataService: AppDataService,
        promoService: PromoService,
        completeGameUseCase: CompleteGameUseCase,
        signOutUseCase: SignOutUseCase,
        setFirstTimeDateRegistrationTypeUseCase: SetFirstTimeDateRegistrationTypeUseCase,
        showAdPreferenceUseCase: ShowAdPreferenceUseCase,
        onPromoLinkDetectedUseCase: OnPromoLinkDetectedUseCase,
        validatePromoActivityUseCase: ValidatePromoActivityUseCase,
        verifyEmailUseCase: VerifyEmailUseCase,
        interstitialHelper: AdAppLovinMAXInterstitialHelper,
        rewardedVideoHelper: AdAppLovinMAXRewardedVideoHelper,
        rewardsService: RewardsService
    ): MainPresenter = MainPresenterImpl(
        pathHelper, resourceHandler, appPref, sessionService, logService, appDataService, promoService,
        completeGameUseCase, signOutUseCase, setFirstTimeDateRegistrationTypeUseCase, showAdPreferenceUseCase,
        onPromoLinkDetectedUseCase, validatePromoActivityUseCase, verifyEmailUseCase, interstitialHelper,
        rewardedVideoHelper, rewardsService
    )

    /**
     * Depends on no services, only the sweeps-entry animation init and start-sweeps use cases
     * besides the path helper.
     */
    fun provideProcessingAnimationPresenter(
        pathHelper: ActionPathHelper,
        sweepsEntryAnimInitUseCase: SweepsEntryAnimInitUseCase,
        startSweepsUseCase: StartSweepsUseCase
    ): ProcessingAnimationPresenter = ProcessingAnimationPresenterImpl(pathHelper, sweepsEntryAnimInitUseCase, startSweepsUseCase)

    /**
     * Has the same dependencies as the launch presenter: the path helper and AppDataService.
     */
    fun provideQAToolsPresenter(pathHelper: ActionPathHelper, appDataService: AppDataService): QAToolsPresenter =
        QAToolsPresenterImpl(pathHelper, appDataService)

    /**
     * Uses RegistrationEventsUseCase, which the mini-reg-plus, mini-reg-plus-upgrade and
     * full-registration providers also take.
     */
    fun provideAuthenticationPresenter(
        pathHelper: ActionPathHelper,
        registrationEventsUseCase: RegistrationEventsUseCase
    ): AuthenticationPresenter = AuthenticationPresenterImpl(pathHelper, registrationEventsUseCase)

    /**
     * The path helper is the last argument here, after the two services, matching this Impl's
     * constructor order.
     */
    fun provideTilesSubscreenPresenter(
        appDataService: AppDataService,
        sessionService: SessionService,
        pathHelper: ActionPathHelper
    ): TilesSubscreenPresenter = TilesSubscreenPresenterImpl(appDataService, sessionService, pathHelper)

    /**
     * Together with the slot-machines presenter, the only one given TournamentService, MyTrueTime
     * and CheckForPendingEndGameUseCase.
     */
    fun provideHomePresenter(
        pathHelper: ActionPathHelper,
        appDataService: AppDataService,
        sessionService: SessionService,
        tournamentService: TournamentService,
        myTrueTime: MyTrueTime,
        checkForPendingEndGameUseCase: CheckForPendingEndGameUseCase,
        logService: LogService
    ): HomePresenter = HomePresenterImpl(
        pathHelper, appDataService, sessionService, tournamentService, myTrueTime, checkForPendingEndGameUseCase, logService
    )

    /**
     * One of four presenters that take FetchRewardsUrlUseCase. The others are the user-level,
     * level-up and rewards drop-downs.
     */
    fun provideTokensStatusDropDownPresenter(
        pathHelper: ActionPathHelper,
        fetchTokensStatusUseCase: FetchTokensStatusUseCase,
        fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
    ): TokensStatusDropDownPresenter = TokensStatusDropDownPresenterImpl(pathHelper, fetchTokensStatusUseCase, fetchRewardsUrlUseCase)

    /**
     * Uses the AppDataService and SessionService directly, with no use cases.
     */
    fun provideFullScreenSweepPresenter(
        pathHelper: ActionPathHelper,
        appDataService: AppDataService,
        sessionService: SessionService
    ): FullScreenSweepPresenter = FullScreenSweepPresenterImpl(pathHelper, appDataService, sessionService)

    /**
     * Receives both of its sweepstakes use cases in the order the Impl constructor declares them:
     * the list fetch, then the start-sweep event.
     */
    fun provideSweepstakesWallPresenter(
        pathHelper: ActionPathHelper,
        getAllAvailableSweepstakesUseCase: GetAllAvailableSweepstakesUseCase,
        sweepWallStartSweepEventUseCase: SweepWallStartSweepEventUseCase
    ): SweepstakesWallPresenter =
        SweepstakesWallPresenterImpl(pathHelper, getAllAvailableSweepstakesUseCase, sweepWallStartSweepEventUseCase)

    /**
     * The only presenter given VipService.
     */
    fun provideVipStatusPresenter(pathHelper: ActionPathHelper, vipService: VipService): VipStatusPresenter =
        VipStatusPresenterImpl(pathHelper, vipService)

    /**
     * Pairs FetchLevelUseCase with the shared FetchRewardsUrlUseCase.
     */
    fun provideUserLevelDropDownPresenter(
        pathHelper: ActionPathHelper,
        fetchLevelUseCase: FetchLevelUseCase,
        fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
    ): UserLevelDropDownPresenter = UserLevelDropDownPresenterImpl(pathHelper, fetchLevelUseCase, fetchRewardsUrlUseCase)

    /**
     * Besides the path helper, only SessionService is passed.
     */
    fun provideTokenAwardedPresenter(pathHelper: ActionPathHelper, sessionService: SessionService): TokenAwardedPresenter =
        TokenAwardedPresenterImpl(pathHelper, sessionService)

    /**
     * Takes nothing but the path helper, so it has no direct service or use-case dependencies.
     */
    fun provideRewardedVideoTokenAwardPresenter(pathHelper: ActionPathHelper): RewardedVideoTokenAwardPresenter =
        RewardedVideoTokenAwardPresenterImpl(pathHelper)

    /**
     * Follows the same shape as the user-level drop-down, with LevelUpUseCase in place of
     * FetchLevelUseCase.
     */
    fun provideUserLevelUpDropDownPresenter(
        pathHelper: ActionPathHelper,
        levelUpUseCase: LevelUpUseCase,
        fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
    ): UserLevelUpDropDownPresenter = UserLevelUpDropDownPresenterImpl(pathHelper, levelUpUseCase, fetchRewardsUrlUseCase)

    /**
     * Receives only the path helper and LogService.
     */
    fun provideUnrecognizedPresenter(pathHelper: ActionPathHelper, logService: LogService): UnrecognizedPresenter =
        UnrecognizedPresenterImpl(pathHelper, logService)

    /**
     * The fourth consumer of FetchRewardsUrlUseCase, placed after RewardsDropDownUseCase as the
     * constructor expects.
     */
    fun provideRewardsDropDownPresenter(
        pathHelper: ActionPathHelper,
        rewardsDropDownUseCase: RewardsDropDownUseCase,
        fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
    ): RewardsDropDownPresenter = RewardsDropDownPresenterImpl(pathHelper, rewardsDropDownUseCase, fetchRewardsUrlUseCase)

    /**
     * Has fourteen dependencies, forwarded positionally. Seven are use cases for machine init,
     * spin, after-spin action, next sweep, pending end game, sweep offers and tournament
     * completion. The rest are AppPref, MyTrueTime, the path helper and four services (tournament,
     * session, app data, log).
     */
    fun provideSlotMachinesPresenter(
        pathHelper: ActionPathHelper,
        appPref: AppPref,
        tournamentService: TournamentService,
        sessionService: SessionService,
        appDataService: AppDataService,
        myTrueTime: MyTrueTime,
        logService: LogService,
        initMachineUseCase: InitMachineUseCase,
        spinMachineUseCase: SpinMachineUseCase,
        getAfterSpinActionUseCase: GetAfterSpinActionUseCase,
        getNextAvailableSweepUseCase: GetNextAvailableSweepUseCase,
        checkForPendingEndGameUseCase: CheckForPendingEndGameUseCase,
        sweepOfferEventsUseCase: SweepOfferEventsUseCase,
        tournamentCompleteUseCase: TournamentCompleteUseCase
    ): SlotMachinesPresenter = SlotMachinesPresenterImpl(
        pathHelper, appPref, tournamentService, sessionService, appDataService, myTrueTime, logService,
        initMachineUseCase, spinMachineUseCase, getAfterSpinActionUseCase, getNextAvailableSweepUseCase,
        checkForPendingEndGameUseCase, sweepOfferEventsUseCase, tournamentCompleteUseCase
    )

    /**
     * Takes the same three dependencies, in the same order, as the forgot-password presenter, with
     * the path helper last.
     */
    fun provideSilverRegEmailDetectedPresenter(
        appDataService: AppDataService,
        sessionService: SessionService,
        pathHelper: ActionPathHelper
    ): SilverRegEmailDetectedPresenter = SilverRegEmailDetectedPresenterImpl(appDataService, sessionService, pathHelper)

    /**
     * Has dependencies and order identical to the silver-reg email presenter.
     */
    fun provideForgotPasswordPresenter(
        appDataService: AppDataService,
        sessionService: SessionService,
        pathHelper: ActionPathHelper
    ): ForgotPasswordPresenter = ForgotPasswordPresenterImpl(appDataService, sessionService, pathHelper)

    /**
     * Shares ShowAdPreferenceUseCase with the main presenter and puts the path helper last.
     */
    fun provideHeaderViewPresenter(
        appDataService: AppDataService,
        showAdPreferenceUseCase: ShowAdPreferenceUseCase,
        pathHelper: ActionPathHelper
    ): HeaderViewPresenter = HeaderViewPresenterImpl(appDataService, showAdPreferenceUseCase, pathHelper)

    /**
     * The path helper is the fourth argument here. This is the only presenter given
     * RefreshCloudVariablesUseCase.
     */
    fun provideUserLoginPresenter(
        sessionService: SessionService,
        appPref: AppPref,
        appDataService: AppDataService,
        pathHelper: ActionPathHelper,
        refreshCloudVariablesUseCase: RefreshCloudVariablesUseCase,
        logService: LogService
    ): UserLoginPresenter =
        UserLoginPresenterImpl(sessionService, appPref, appDataService, pathHelper, refreshCloudVariablesUseCase, logService)

    /**
     * Needs only the path helper and InitVerifyEmailUseCase.
     */
    fun provideValidateEmailViewPresenter(
        pathHelper: ActionPathHelper,
        initVerifyEmailUseCase: InitVerifyEmailUseCase
    ): ValidateEmailViewPresenter = ValidateEmailViewPresenterImpl(pathHelper, initVerifyEmailUseCase)

    /**
     * The only presenter here handed a DAO (CloudVariablesDao) rather than reaching data through a
     * service or use case. The path helper is its second argument.
     */
    fun provideSetPasswordPresenter(
        sessionService: SessionService,
        pathHelper: ActionPathHelper,
        appDataService: AppDataService,
        setPasswordFetchUserDetailsUseCase: SetPasswordFetchUserDetailsUseCase,
        logService: LogService,
        cloudVariablesDao: CloudVariablesDao
    ): SetPasswordPresenter = SetPasswordPresenterImpl(
        sessionService, pathHelper, appDataService, setPasswordFetchUserDetailsUseCase, logService, cloudVariablesDao
    )

    /**
     * Alone in taking MiniRegPlusUseCase and VerificationPstsupTriesUseCase. It also takes the
     * shared RegistrationEventsUseCase.
     */
    fun provideMiniRegPlusPresenter(
        pathHelper: ActionPathHelper,
        miniRegPlusUseCase: MiniRegPlusUseCase,
        verificationPstsupTriesUseCase: VerificationPstsupTriesUseCase,
        registrationEventsUseCase: RegistrationEventsUseCase
    ): MiniRegPlusPresenter =
        MiniRegPlusPresenterImpl(pathHelper, miniRegPlusUseCase, verificationPstsupTriesUseCase, registrationEventsUseCase)

    /**
     * Differs from the plain mini-reg-plus provider by also taking SessionService and using the
     * upgrade use case.
     */
    fun provideMiniRegPlusUpgradePresenter(
        pathHelper: ActionPathHelper,
        sessionService: SessionService,
        upgradeToMiniRegPlusUseCase: UpgradeToMiniRegPlusUseCase,
        registrationEventsUseCase: RegistrationEventsUseCase
    ): MiniRegPlusUpgradePresenter =
        MiniRegPlusUpgradePresenterImpl(pathHelper, sessionService, upgradeToMiniRegPlusUseCase, registrationEventsUseCase)

    /**
     * Receives both the init and the upgrade use cases for the full-registration flow, plus the
     * shared registration-events use case.
     */
    fun provideFullRegistrationPresenter(
        pathHelper: ActionPathHelper,
        initFullRegUpgradeUseCase: InitFullRegUpgradeUseCase,
        upgradeToFullRegUseCase: UpgradeToFullRegUseCase,
        registrationEventsUseCase: RegistrationEventsUseCase
    ): FullRegistrationPresenter =
        FullRegistrationPresenterImpl(pathHelper, initFullRegUpgradeUseCase, upgradeToFullRegUseCase, registrationEventsUseCase)

    /**
     * Eight dependencies, all use cases apart from the path helper. There is one click use case
     * for each of the VIP, level, rewards and tokens icons, plus user-details, VIP-status and
     * initial-check use cases.
     */
    fun provideNavBarPresenter(
        pathHelper: ActionPathHelper,
        navBarFetchUserDetailsUseCase: NavBarFetchUserDetailsUseCase,
        vipIconClickUseCase: VipIconClickUseCase,
        getVipStatusUseCase: GetVipStatusUseCase,
        navBarInitialCheckUseCase: NavBarInitialCheckUseCase,
        levelIconClickUseCase: LevelIconClickUseCase,
        rewardsIconClickUseCase: RewardsIconClickUseCase,
        tokensIconClickUseCase: TokensIconClickUseCase
    ): NavBarPresenter = NavBarPresenterImpl(
        pathHelper, navBarFetchUserDetailsUseCase, vipIconClickUseCase, getVipStatusUseCase, navBarInitialCheckUseCase,
        levelIconClickUseCase, rewardsIconClickUseCase, tokensIconClickUseCase
    )

    /**
     * Gets LogService plus one use case that fills the menu and one that resolves a single menu
     * item.
     */
    fun provideHamburgerMenuPresenter(
        pathHelper: ActionPathHelper,
        logService: LogService,
        fillHamburgerMenuUseCase: FillHamburgerMenuUseCase,
        getHamburgerMenuItemUseCase: GetHamburgerMenuItemUseCase
    ): HamburgerMenuPresenter =
        HamburgerMenuPresenterImpl(pathHelper, logService, fillHamburgerMenuUseCase, getHamburgerMenuItemUseCase)
}
