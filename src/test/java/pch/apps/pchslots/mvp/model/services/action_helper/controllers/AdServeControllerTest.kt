package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.Button
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.modules.ActivityModule
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidePCHAppProgressDialogFactory
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory
import pch.apps.pchslots.dagger.modules.ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory
import pch.apps.pchslots.dagger.modules.ControllersModule
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService.CredentialsType
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.TilesSubscreenPresenter
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ads.AdAppLovinMAXInterstitialHelper
import pch.apps.pchslots.utils.ads.AdAppLovinMAXRewardedVideoHelper
import server.StandInServer
import java.util.Collections
import javax.inject.Provider
import rx.Subscription

/**
 * The ad controller over an activity, with the AppLovin MAX helpers as the activity component
 * builds them (the SDK's stand-in loads at once) against the stand-in server: a rewarded video
 * offered, taken and paid in tokens; an interstitial after a round.
 */
@RunWith(RobolectricTestRunner::class)
class AdServeControllerTest {
    private lateinit var rig: PresenterRig
    private lateinit var presenter: TilesSubscreenPresenter
    private lateinit var rewarded: AdAppLovinMAXRewardedVideoHelper
    private lateinit var interstitial: AdAppLovinMAXInterstitialHelper
    private lateinit var controller: AdServeController
    /**
     * Synchronized because bus events may be added from another thread while the awaits read the
     * list.
     */
    private val events: MutableList<AdEvent> = Collections.synchronizedList(ArrayList())
    private lateinit var listening: Subscription

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val u = rig.useCases
        // Set to the app theme so the offer and progress dialogs inflate with the app's
        // attributes.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val module = ActivityModule(activity)
        // Each get builds a new progress dialog through the module's factory, as the component
        // would.
        val dialog = Provider { ActivityModule_ProvidePCHAppProgressDialogFactory(module, Provider { module.activityHandler }).get() as PCHAppProgressDialog }
        // One retry provider is shared by both helpers.
        val retry = Provider { u.provideRetryAdCacheUseCase(c.getAppDataService(), c.getSessionService(), c.getAdsCacheCounterDAO()) }
        rewarded = ActivityModule_ProvidesAdAppLovinMAXRewardedVideoHelperFactory(module, dialog, retry,
                Provider { u.provideReStartDeclineCounterUseCase(c.getAppPref()) },
                Provider { u.provideIncrementDailyPlayCounterUseCase(c.getAppPref()) },
                Provider { u.provideIncrementDeclineCounterUseCase(c.getAppPref()) },
                Provider { u.provideRewardedAdsPreloadCheckUseCase(c.getAppDataService()) }).get() as AdAppLovinMAXRewardedVideoHelper
        interstitial = ActivityModule_ProvidesAdAppLovinMAXInterstitialHelperFactory(module, dialog,
                Provider { u.provideInterstitialAdsPreLoadCheckUseCase(c.getAppDataService()) }, retry).get() as AdAppLovinMAXInterstitialHelper
        val controllers = ControllersModule()
        controller = controllers.provideAdServeController(module.activityHandler, c.getAppPref(),
                controllers.provideAdHelper(module.activityHandler), interstitial, rewarded, c.getSessionService(),
                c.getTokenService(), c.getAppDataService(),
                u.provideAppNexusParamsUseCase(c.getAppDataService(), c.getSessionService(), c.getAppNexusParamsService())) as AdServeController
        presenter = rig.presenters.provideTilesSubscreenPresenter(c.getAppDataService(), c.getSessionService(), rig.pathHelper)
        // Clearing the singleton gives this case a new bus, which is then subscribed to.
        AdHelperEventBus.instance = null
        listening = AdHelperEventBus.getInstance().events.subject.subscribe { events += it }
    }

    @After
    fun tearDown() {
        // leaves the ad bus, which takes one subscriber at a time, to the next case's app
        listening.unsubscribe()
        StandInServer.stop()
    }

    /**
     * Starts the path as the engine does, then runs its action through the real controller.
     */
    private fun runAd(path: String) {
        rig.pathHelper.performPathAction(path, presenter, false, true)
        // The engine first runs the action through the rig's recorders; the real controller is
        // then called by hand with the action the engine made current.
        await { rig.ran.isNotEmpty() }
        controller.execute(rig.pathHelper.getCurrentAction()!!, presenter, rig.loadApp())
    }

    /**
     * The preload check answers on the main thread some time later (on a busy machine, after the
     * path has run): the ad is asked for once the helper holds it.
     */
    private fun preloaded(helper: Any, field: String): () -> Boolean {
        // Reads a private field by reflection. The name must match the helper's field, or
        // getDeclaredField throws NoSuchFieldException.
        val ad = helper.javaClass.getDeclaredField(field).apply { isAccessible = true }
        return { ad.get(helper) != null }
    }

    @Test
    fun aTakenRewardedVideoPaysItsTokensAndPlays() {
        // Read before the play, so the later check expects exactly one more, whatever earlier
        // plays left.
        val plays = rig.c.getAppPref().getRewardedPlayCounter()
        rewarded.preLoad()
        await(preloaded(rewarded, "rewardedAd"))
        runAd("PATH_REWARDED")
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.findViewById<android.widget.TextView>(R.id.rewardedVideoMessage).text.contains("50"))

        offer.findViewById<Button>(R.id.rewardedVideoAccept).performClick()
        await { events.any { it.actionType == AdEvent.AdActionType.AD_DISMISSED } }
        // single() also fails if any other ad event was sent.
        val done = events.single()
        assertEquals(AdEvent.AdActionType.AD_DISMISSED, done.actionType)
        assertEquals("PATH_REWARDED", done.contentPath)
        // the reward article's game pays 50 tokens a play, shown with the video's end
        assertEquals("50", done.allTimeTokens)
        val credentials = rig.c.getSessionService().getCredentials(CredentialsType.EMH).toBlocking().value()
        // The balance is fetched from the server, so it checks that the tokens were credited there
        // and not just shown.
        assertEquals("50", rig.c.getTokenService().getTokenBalance(credentials).blockingGet().earned_alltime)
        assertEquals(plays + 1, rig.c.getAppPref().getRewardedPlayCounter())
    }

    @Test
    fun anInterstitialAfterARoundPlaysItsAdUnit() {
        interstitial.preLoad()
        await(preloaded(interstitial, "interstitialAd"))
        // the app load moves the ads after each round of the tournament into a path of their own
        runAd("1_AdsCP")
        assertEquals(listOf("ad:ad_after_round_1"), rig.ran)

        // an ad not ready yet gets the config's MAX timeout to become so
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        await { events.isNotEmpty() }
        val done = events.single()
        assertEquals(AdEvent.AdActionType.AD_DISMISSED, done.actionType)
        assertTrue(done.isInterstitial)
        assertEquals("ad_after_round_1", done.actionName)
    }
}
