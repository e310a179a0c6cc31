package pch.apps.pchslots.mvp.presenter

import android.app.Activity
import android.net.Uri
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.dagger.modules.ActivityModule
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory
import pch.apps.pchslots.mvp.model.AppLoadServer
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.ads.RetryAdCacheUseCase
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.view.MainActivityView
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.PCHAppProgressDialogImpl
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper
import server.StandInServer

/**
 * The upgrade check after the splash (app version 2), against the stand-in server's app load
 * (versions 1) and against loopback app loads that ask for newer versions; the registration-level
 * gate for content; a promo deep link (J37).
 */
@RunWith(RobolectricTestRunner::class)
class MainPresenterImplTest {
    private class FakeMainView(calls: MutableList<Call>) : MainActivityView by recording(calls)

    private val calls = newCalls()
    private var server: AppLoadServer? = null

    @After
    fun tearDown() {
        StandInServer.stop()
        server?.shutdown()
    }

    private fun presenter(rig: PresenterRig): MainPresenter {
        val c = rig.c
        val useCases = rig.useCases
        val appData = c.getAppDataService()
        val session = c.getSessionService()
        val log = c.getLogService()
        val pref = c.getAppPref()
        val module = ActivityModule(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The providers build their objects only when the ad helper factories ask for them.
        val dialog = Provider<PCHAppProgressDialog> { PCHAppProgressDialogImpl(module.activityHandler) }
        val retry = Provider<RetryAdCacheUseCase> { useCases.provideRetryAdCacheUseCase(appData, session, c.getAdsCacheCounterDAO()) }
        // The factories return the helper interfaces; the casts give the concrete types the
        // presenter provider takes.
        val interstitial = ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory(module, dialog,
                { useCases.provideInterstitialAdsPreLoadCheckUseCase(appData) }, retry).get() as AdAppLovinMAXInterstitialHelper
        val rewarded = ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory(module, dialog, retry,
                { useCases.provideReStartDeclineCounterUseCase(pref) }, { useCases.provideIncrementDailyPlayCounterUseCase(pref) },
                { useCases.provideIncrementDeclineCounterUseCase(pref) }, { useCases.provideRewardedAdsPreloadCheckUseCase(appData) })
                .get() as AdAppLovinMAXRewardedVideoHelper
        // The view is attached here, so every call the presenter makes from loadData or openUri is
        // recorded.
        return rig.presenters.provideMainPresenter(rig.pathHelper, c.getResourceHandler(), pref, session, log, appData,
                c.getPromoService(), useCases.provideCompleteGameUseCase(c.getSweepService(), session),
                useCases.provideSignOutUseCase(session, appData, log, c.getCloudVariablesDao()),
                useCases.provideSetFirstTimeDateRegistrationTypeUseCase(session, c.getMyTrueTime(), c.getCloudVariablesDao()),
                useCases.provideShowAdPreferenceUseCase(appData, c.getAdvertisingIdClientHelper(), log),
                useCases.provideOnPromoLinkDetectedUseCase(pref, c.getCloudVariablesDao(), session, appData, log),
                useCases.provideValidatePromoActivityUseCase(pref, appData, session, log),
                useCases.provideVerifyEmailUseCase(c.getRegistrationService(), session, appData, log), interstitial, rewarded,
                c.getRewardsService())
                .also { it.attachView(FakeMainView(calls)) }
    }

    private fun versionsServer(required: String, current: String): PresenterRig {
        // The app load holds one content path with no actions and the two version fields; the
        // access-token route answers with a bearer token.
        server = AppLoadServer("""{"id":9,"name":"PATH_NONE","status":1,"actions":[]}""", appDataFields =
                """"pch_app_required_version__android":"$required","pch_app_current_version__android":"$current",""").apply {
            routes["auth/accesstoken"] = """{"token_type":"bearer","access_token":"tok-1","expires_in":3600}"""
        }
        return PresenterRig()
    }

    /**
     * The first argument of each upgrade dialog, which the tests treat as whether the upgrade is
     * forced.
     */
    private fun upgradeDialogs() = calls.filter { it.name == "showAppForceUpgradeDialog" }.map { it.args[0] }

    @Test
    fun aCurrentAppGoesStraightOn() {
        presenter(PresenterRig.standIn()).loadData()
        await { "initApp" in calls.names() }
        assertEquals(listOf("initApp"), calls.names())
    }

    @Test
    fun aNewerRequiredVersionForcesTheUpgrade() {
        // A required version of 3 is above the app's 2, so the dialog opens forced (true) and
        // initApp is not called.
        presenter(versionsServer("3", "3")).loadData()
        await { calls.isNotEmpty() }
        assertEquals(listOf("showAppForceUpgradeDialog"), calls.names())
        assertEquals(listOf<Any?>(true), upgradeDialogs())
    }

    @Test
    fun aNewerCurrentVersionIsSuggestedOnceADay() {
        // Required 1 is met, but current 2.1 is newer than 2, so the dialog is only suggested
        // (false).
        val presenter = presenter(versionsServer("1", "2.1"))
        presenter.loadData()
        await { calls.isNotEmpty() }
        assertEquals(listOf<Any?>(false), upgradeDialogs())

        // A second load on the same day shows no dialog and goes on to initApp; the list still
        // holds the first load's dialog.
        presenter.loadData()
        await { "initApp" in calls.names() }
        assertEquals(listOf("showAppForceUpgradeDialog", "initApp"), calls.names())
    }

    @Test
    fun contentAboveTheMembersLevelOpensTheUpgradeAndWaitsForIt() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val presenter = presenter(rig) as MainPresenterImpl
        // The signed-up member is MiniReg+, below Gold, so the wanted level is kept as pending and
        // the upgrade starts from the member's level to Gold.
        presenter.applyUserPermission(UserTypePermission.FULL_REG_GOLD)
        await { presenter.pendingPermission != null }
        assertEquals(UserTypePermission.FULL_REG_GOLD, presenter.pendingPermission)
        assertEquals(listOf("startSignInUpgrade"), calls.names())
        assertEquals(listOf<Any?>(UserTypePermission.MINI_REG_PLUS, UserTypePermission.FULL_REG_GOLD),
                calls.of("startSignInUpgrade").take(2))
    }

    @Test
    fun aPromoLinkCreditsTheMemberAndShowsThePromosPopUp() {
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        // The promo key comes from the deep link's query; the progress dialog is shown and hidden
        // around the request, and the link data is cleared before the pop-up.
        presenter(rig).openUri(Uri.parse("pchslots://promo?promo-key=welcome500"))
        await { "showPromoDialog" in calls.names() }
        assertEquals(listOf("showProgressDialog", "hideProgressDialog", "clearDeepLinkData", "showPromoDialog"), calls.names())
        val origin = pch.apps.pchslots.utils.cons.Constants.Urls.serverOrigin
        assertEquals(listOf("Welcome!", "500 tokens are yours.", "Collect", "$origin/assets/promo/tokens.png"), calls.of("showPromoDialog"))
        val credentials = rig.c.getSessionService().getCredentials(SessionService.CredentialsType.EMH).toBlocking().value()
        // The member is new, so the whole balance of 500 is the promo's credit.
        assertEquals("500", rig.c.getTokenService().getTokenBalance(credentials).blockingGet().balance)
    }
}
