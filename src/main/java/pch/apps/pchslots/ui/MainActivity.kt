/*
 * Runs the app's main screen. It sets up the toolbar and hamburger drawer, plays the splash
 * sequence on a fresh start, swaps screens in the main container by string tag, and opens
 * drop-down modals through the nav bar. MainPresenter drives it through the MainActivityView
 * methods, and drawer, nav bar, modal and back-press input is sent back to that presenter. Results
 * from other activities are stored in onActivityResult and handled only in onPostResume. Fragments
 * that implement MainActivityEventListener are kept by tag, so a back press can be offered to them
 * before the default handling runs.
 */
package pch.apps.pchslots.ui

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.applovin.sdk.AppLovinSdk
import com.squareup.picasso.Picasso
import icepick.State
import java.lang.ref.WeakReference
import javax.inject.Inject
import pch.apps.libraries.ui.BuildConfig
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.util.ControllerActivity
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.eventbus.ad.AdHelperEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.MainPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.MainActivityView
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.UpgradeLogic
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener
import pch.apps.pchslots.ui.authentication.AuthenticationActivity
import pch.apps.pchslots.ui.authentication.SetPasswordDialog
import pch.apps.pchslots.ui.authentication.ValidateEmailDialog
import pch.apps.pchslots.ui.authentication.ValidateEmailView
import pch.apps.pchslots.ui.base.AdsBaseActivity
import pch.apps.pchslots.ui.base.OnDetachFragmentListener
import pch.apps.pchslots.ui.common.NavBar
import pch.apps.pchslots.ui.common.NavigationDrawerHandler
import pch.apps.pchslots.ui.common.NavigationView
import pch.apps.pchslots.ui.common.left_slider.GameInfoView
import pch.apps.pchslots.ui.common.left_slider.LeftSwipeView
import pch.apps.pchslots.ui.common.left_slider.round.RoundInfoView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.RoundEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.SwipePanelView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.TournamentEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusView
import pch.apps.pchslots.ui.common.left_slider.tournament_end.BoardView
import pch.apps.pchslots.ui.drop_down.DropDownModalListener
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
import pch.apps.pchslots.ui.splash.SplashController
import pch.apps.pchslots.ui.sweeps.FullScreenSweepFragment
import pch.apps.pchslots.ui.sweeps.SweepstakesWallFragment
import pch.apps.pchslots.ui.tiles_subscreen.TilesSubscreenFragment
import pch.apps.pchslots.ui.toolbar.CounterText
import pch.apps.pchslots.ui.toolbar.NumberIncrementEndListener
import pch.apps.pchslots.ui.toolbar.NumberIncrementUpdateListener
import pch.apps.pchslots.ui.toolbar.HeaderView
import pch.apps.pchslots.ui.toolbar.ToolbarOverlay
import pch.apps.pchslots.ui.toolbar.ShowOverlayLayoutListener
import pch.apps.pchslots.ui.toolbar.token.TokenIcon
import pch.apps.pchslots.ui.unrecognized.UnrecognizedEventsListener
import pch.apps.pchslots.ui.unrecognized.UnrecognizedFragment
import pch.apps.pchslots.ui.util.PendingActivityOnResult
import pch.apps.pchslots.ui.web.SpectrumData
import pch.apps.pchslots.utils.DeepLinkUtils
import pch.apps.pchslots.utils.PCHAppProgressDialog
import timber.log.Timber

class MainActivity : AdsBaseActivity<MainActivityView>(), MainActivityView, SetPasswordDialog.ModalListener, DropDownModalListener,
    OnDetachFragmentListener, UnrecognizedEventsListener, MainActivityI, ControllerActivity,
    TokenAwardedFragment.AnimationController {

    /**
     * Injected presenter. It receives nearly every lifecycle, navigation and result event from
     * this activity, and getPresenter also returns it, so the base class and the dismiss listeners
     * talk to the same instance.
     */
    @Inject
    lateinit var mainPresenter: MainPresenter

    @State
    var currentHomeState: MainActivityI.HomeStates? = null

    @Inject
    lateinit var preferences: AppPref
    @Inject
    lateinit var resourceHandler: ResourceHandler
    var progressDialog: PCHAppProgressDialog? = null

    private val listOfFragments = ArrayList<Fragment>()

    @Inject
    lateinit var soundPlayer: SoundPlayer

    /**
     * True when onCreate receives a saved bundle. That skips the whole splash sequence. initApp
     * clears the flag only once the restored home state is already LOADED_HOME.
     */
    private var restoredFromDead = false

    /**
     * True while the set-password dialog is showing. The end of the splash opening then skips
     * deep-link handling. onSubmitted and onDismissed reset it, and a submitted dialog of the
     * first type runs the deferred deep link itself.
     */
    private var setPasswordPending = false

    /**
     * Holds the id last given to setSweepsHeader or setTournamentHeader. setLegalUrls appends it
     * to the rules URLs, so the header has to be set before the legal URLs for them to point at
     * the current sweep.
     */
    private var sweepId: String? = null

    /**
     * Holds the number of fragments that claimed the last BEFORE_BACK_PRESS notification. Zero or
     * less lets the activity's default back handling run.
     */
    private var tokenCount = 0

    internal var rulesUrl: String? = null
    internal var doNotSellUrl : String? = null

    /**
     * Keeps the last result from onActivityResult until onPostResume handles it and sets this back
     * to null. Only the most recent result is kept, so a second result arriving before the next
     * resume replaces the first.
     */
    private var pendingActivityResult: PendingActivityOnResult? = null

    internal var privacyPolicyUrl: String? = null

    private var setPasswordDialog: SetPasswordDialog? = null

    internal var rulesFactsUrl: String? = null

    private var validateEmailDialog: ValidateEmailDialog? = null

    /**
     * Maps a view id to the view found for it, so each id is looked up with findViewById only once
     * during the activity's life.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Returns the cached view when there is one. Otherwise it calls findViewById and stores the
     * result under the id. The cast to TView is unchecked, so a wrong type shows up as a
     * ClassCastException where the caller uses the value.
     */
    private fun <TView : View> findViewCached(id: Int): TView {
        return (viewCache[id] ?: this.findViewById<View>(id).also {
            viewCache[id] = it
        }) as TView
    }

    /**
     * Every read goes through findViewCached, so repeated uses of navigation across this class
     * cost a map lookup rather than a tree search.
     */
    private val navigation: NavigationView
        get() = findViewCached(R.id.navigation)

    private val newBlackMask: View
        get() = findViewCached(R.id.newBlackMask)

    private val oldSplash: OldSplashView
        get() = findViewCached(R.id.oldSplash)

    /**
     * Keyed by fragment tag and filled in onAttachFragment. Weak references let a detached
     * fragment be collected, and reads skip references that were cleared. A new fragment with the
     * same tag replaces the older entry, and a fragment without a tag is stored under the null
     * key.
     */
    private val eventListeners = HashMap<String?, WeakReference<MainActivityI.MainActivityEventListener>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system is recreating the activity after it was destroyed, so
        // the state restored from the bundle is used instead of the splash flow.
        if (savedInstanceState != null) {
            Timber.d("Restoring  Main Activity from dead")
            restoredFromDead = true
        }

        val navigationView = navigation
        // The isInitialized flag on the navigation view makes sure the action bar, drawer toggle
        // and drawer handler are wired only once for that view instance.
        if (!navigationView.isInitialized) {
            navigationView.isInitialized = true
            setSupportActionBar(navigationView.navBar.getToolbar())
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            // Connects the drawer to the toolbar's hamburger icon. The two integer arguments fill
            // the toggle constructor's open and close description resource parameters.
            val toggle = ActionBarDrawerToggle(
                this,
                navigationView.mHamburgerMenu.drawer,
                navigationView.navBar.getToolbar(),
                2131755457,
                2131755456
            )
            navigationView.mHamburgerMenu.drawer.addDrawerListener(toggle)
            // syncState makes the toggle icon match the drawer's current open or closed state;
            // without it the icon could show the wrong state on first draw.
            toggle.syncState()
            // The toolbar's first child gets a fixed id. The check avoids a null dereference when
            // the toolbar has no children yet.
            if (navigationView.navBar.getToolbar().getChildAt(0) != null) {
                navigationView.navBar.getToolbar().getChildAt(0).id = 2131231910
            }
            navigationView.navBar.setDrawerHandler(NavigationDrawerHandler(navigationView))
        }

        // On a fresh start the drawer stays locked closed while the splash runs. onOpeningFinished
        // unlocks it.
        if (!restoredFromDead) {
            navigation.mHamburgerMenu.drawer
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainPresenter.onSplashShown()
            val splashView = oldSplash
            val controller = object : SplashController {
                override fun onFinishedLoading() {
                    initializeAds()
                }

                // The recognized flag picks between the home screen and the unrecognized screen.
                // Either one is shown with no source tag and no back-stack entry, so back cannot
                // return to the splash.
                override fun onPresented(recognized: Boolean) {
                    if (recognized) {
                        showFragment(R.id.mainLayout, null, "HOME", false, null)
                    } else {
                        showFragment(R.id.mainLayout, null, "UNRECOGNIZED", false, null)
                    }
                    oldSplash.showOldOpening()
                    mainPresenter.loadData()
                }

                // Unlocks the drawer once the opening animation ends. Deep links are handled here
                // only if no set-password dialog is pending, because onSubmitted handles them
                // after the password is set.
                override fun onOpeningFinished() {
                    navigation.mHamburgerMenu.drawer
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    if (!setPasswordPending) {
                        handleDeepLinking()
                    }
                    mainPresenter.onSplashDismissed()
                }

                override fun getSoundPlayer(): SoundPlayer
                    = this@MainActivity.soundPlayer
            }
            splashView.start(controller)
        } else {
            Timber.d("Skipping splash, the app was restored from dead, current state %s", currentHomeState)
            mainPresenter.loadData()
        }
    }

    /**
     * Intent data takes precedence over the "deeplink" extra, which is parsed as a URI only when
     * the intent has no data. When neither is present the extras are cleared and nothing else
     * happens. PCH_APP, APP_SUPPORT and UNI_WEB_VIEW clear the intent before or instead of acting,
     * so a later call finds nothing to repeat. PROMO and NONE leave the intent as it is.
     */
    private fun handleDeepLinking() {
        Timber.d("handleDeepLinking")
        val intent = this.intent
        val extras = intent.extras
        var data = intent.data
        val deepLinkUri = extras?.getString("deeplink")?.let { Uri.parse(it) }
        if (data == null) {
            data = deepLinkUri
        }
        setIntent(intent)
        if (data == null) {
            clearIntentExtras()
            return
        }

        Timber.d("Handling deep-linking: $data")

        // DeepLinkUtils classifies the URI. PCH_APP and APP_SUPPORT go to the presenter's
        // deep-link handler, PROMO is opened as a URI, and UNI_WEB_VIEW is only cleared.
        when (DeepLinkUtils.getType(this, data)) {
            DeepLinkUtils.Type.PCH_APP -> {
                clearIntentExtras()
                mainPresenter.handleDeepLink(data)
            }
            DeepLinkUtils.Type.PROMO -> {
                Timber.d("DeepLinking to PROMO")
                mainPresenter.openUri(data)
            }
            DeepLinkUtils.Type.APP_SUPPORT -> {
                clearIntentExtras()
                mainPresenter.handleDeepLink(data)
            }
            DeepLinkUtils.Type.UNI_WEB_VIEW -> {
                Timber.d("DeepLinking to UNIWEBVIEW")
                clearIntentExtras()
            }

            DeepLinkUtils.Type.NONE -> {
            }
        }
    }

    /**
     * Swaps in an empty extras bundle and drops the data URI, so a later handleDeepLinking returns
     * early instead of handling the same link again.
     */
    private fun clearIntentExtras() {
        val intent = this.intent
        if (intent != null) {
            intent.replaceExtras(Bundle())
            intent.data = null
        }
    }

    /**
     * Lets the presenter discard the pending deep link through the same clearing used inside
     * handleDeepLinking.
     */
    override fun clearDeepLinkData() {
        clearIntentExtras()
    }

    /** Tag of the screen shown in the main container, null before the first one. */
    private val currentTag: String?
        get() = supportFragmentManager.findFragmentById(R.id.mainLayout)?.tag

    /**
     * Makes sure AppLovin MAX has finished starting (AdsBaseActivity asked it to) before the ads
     * are preloaded once the splash is done; initializing again only reports readiness.
     */
    private fun initializeAds() {
        AppLovinSdk.getInstance(this).initializeSdk { Timber.d("AppLovinMAX ready after the splash loaded") }
    }

    /**
     * Called from initApp and refreshToolbar. Each call assigns a new listener object, replacing
     * the earlier one, and then asks the menu's presenter to refresh its items.
     */
    private fun setupHamburgerMenu() {
        navigation.mHamburgerMenu.optionsListener = (object : HamburgerMenu.OptionsListener {
            override fun onCloseRequested() {
                mainPresenter.hideMessage()
                closeHamburgerMenu()
            }

            // Closes the drawer first, then opens the ads wall from HOME with a back-stack entry
            // and the ScreenKey "ADS", so back returns to the home screen.
            override fun onHomeRequested() {
                closeHamburgerMenu()

                val data = Bundle()
                data.putString("ScreenKey", "ADS")
                showFragment(
                    R.id.mainLayout,
                    "HOME",
                    "ADS_WALL",
                    true,
                    data
                )
            }

            // Flips the sound setting, plays a short cue, and then redraws the currently selected
            // menu row with the new sound state. When no row is selected the adapter reports a
            // negative index and the row update is skipped.
            override fun onSignRequested() {
                if(navigation != null) {
                    soundPlayer.toggleSound()
                    soundPlayer.playOnce(2131689525)
                    val isSoundOn = soundPlayer.isControllerSoundEnabled
                    val menuAdapter = navigation.mHamburgerMenu.adapter!!
                    val selectedIndex = menuAdapter.selectedIndex
                    if(selectedIndex >= 0) {
                        menuAdapter.items[selectedIndex].toggleEnable(isSoundOn)
                        menuAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onActionSelected(action: Action) {
                mainPresenter.handleAction(action)
            }

            // Opening the drawer dismisses any open drop-down modal, so the two never show
            // together.
            override fun onDrawerOpened() {
                setModalVisible(false)
            }
        })
        navigation.mHamburgerMenu.presenter.onRefresh()
    }

    /**
     * Does nothing while progressDialog is null; showProgressDialog below follows the same rule.
     */
    override fun hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    /**
     * ErrorDialogFactory turns the error code into a dialog's text through resourceHandler; the
     * resource variant below goes through the same factory with a resource id.
     */
    override fun showErrorDialog(errorCode: Int) {
        val dialog =
            ErrorDialogFactory.createErrorDialog(this, resourceHandler, errorCode).dialog
        dialog.show()
    }

    override fun showErrorDialogFromResource(resourceId: Int) {
        val dialog = ErrorDialogFactory.createErrorDialog(this, resourceHandler, resourceId).dialog
        dialog.show()
    }

    /**
     * The callback is handed to the factory along with the option label, so it runs from the
     * dialog's option button rather than from this method.
     */
    override fun showOptionDialog(
        errorCode: Int,
        optionLabel: String,
        callback: () -> Unit
    ) {
        val dialog =
            ErrorDialogFactory.createOptionDialog(this, resourceHandler, errorCode, optionLabel, callback).dialog
        dialog.show()
    }

    /**
     * Forwards the flag to the nav bar's dismissModal. onDrawerOpened and the back-press path pass
     * false here.
     */
    override fun setModalVisible(modalVisible: Boolean) {
        Timber.d("dismissModal")
        navigation.navBar.dismissModal(modalVisible)
    }

    /**
     * Does nothing once the fragment state is saved, because popBackStackImmediate throws in that
     * case. After the pop, a full-screen sweep that is still attached is removed as well, and then
     * the result goes to the presenter.
     */
    override fun popFragmentAndNavigate(resultCode: Int, clientRequest: Int) {
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStackImmediate()
            val fullscreenFragment: Fragment? = supportFragmentManager.findFragmentByTag("FULL_SCREEN_SWEEP_TAG")
            if(fullscreenFragment != null) {
                supportFragmentManager.beginTransaction().remove(fullscreenFragment).commit()
            }
            forwardPresenterNavigation(this, resultCode, clientRequest)
        }
    }

    /**
     * Popping the first back-stack entry inclusively empties the whole back stack in one call.
     * HOME is then shown without a back-stack entry.
     */
    override fun clearBackStack() {
        Timber.d("clearBackStack")
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            val first = fm.getBackStackEntryAt(0)
            fm.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        showFragment(R.id.mainLayout, null, "HOME", false, null)
    }

    /**
     * popBackStack only queues the pop, so the presenter receives the result before the fragment
     * change is applied. popBackAndNavigate below behaves the same way but sends no data.
     */
    override fun popAndNavigate(resultCode: Int, clientRequest: Int, data: Bundle?) {
        supportFragmentManager.popBackStack()
        mainPresenter.onActivityResult(resultCode, clientRequest, data)
    }

    override fun popBackAndNavigate(resultCode: Int, clientRequest: Int) {
        supportFragmentManager.popBackStack()
        forwardPresenterNavigation(this, resultCode, clientRequest)
    }

    /**
     * Starts the authentication screen in guest-upgrade mode with request code 100, which
     * onPostResume handles. The first-step-of-two flag is true only when a GUEST user needs
     * FULL_REG_GOLD. Example: GUEST with FULL_REG_GOLD gives true, while GUEST with MINI_REG_PLUS
     * gives false.
     */
    override fun startGuestUpgrade(
        currentUserPermission: UserTypePermission,
        permissionsRequired: UserTypePermission,
        isSignedUse: Boolean,
        autoShowModal: Boolean,
        isSecondStepOfTwo: Boolean,
        source: RegistrationEventsUseCase.EventSource
    ) {
        val intent = Intent(this, AuthenticationActivity::class.java)
        intent.putExtra(
            "PARAM_VIEW_TYPE",
            AuthenticationActivity.AuthenticationViewType.UPGRADE_GUEST_USER_VIEW.code
        )
        intent.putExtra("PARAM_CURRENT_PERMISSION", currentUserPermission.value)
        intent.putExtra("PARAM_REQUIRED_PERMISSION", permissionsRequired.value)
        intent.putExtra("PARAM_SHOW_SIGN_IN_FIRST", isSignedUse)
        intent.putExtra("PARAM_SHOW_SIGN_UP_AD_PREFERENCES", isSecondStepOfTwo)
        intent.putExtra("PARAM_SHOW_SIGN_IN_AD_PREFERENCES", autoShowModal)
        intent.putExtra("PARAM_SOURCE", source.value)
        intent.putExtra(
            "PARAM_IS_FIRST_STEP_OF_TWO", currentUserPermission ==
                    UserTypePermission.GUEST && permissionsRequired == UserTypePermission.FULL_REG_GOLD
        )
        startActivityForResult(intent, 100)
    }

    /**
     * Same flow as startGuestUpgrade, with the signed-user view type. Here the first step of two
     * means MINI_REG moving to FULL_REG_GOLD.
     */
    override fun startSignInUpgrade(
        currentPermission: UserTypePermission,
        permissionsRequired: UserTypePermission,
        isInstantWin: Boolean,
        isSignUpPrefModalFlag: Boolean,
        isSecondStepOfTwo: Boolean,
        loginPassword: String?,
        source: RegistrationEventsUseCase.EventSource
    ) {
        val intent = Intent(this, AuthenticationActivity::class.java)
        intent.putExtra(
            "PARAM_VIEW_TYPE",
            AuthenticationActivity.AuthenticationViewType.UPGRADE_SIGNED_USER_VIEW.code
        )
        intent.putExtra("PARAM_CURRENT_PERMISSION", currentPermission.value)
        intent.putExtra("PARAM_REQUIRED_PERMISSION", permissionsRequired.value)
        intent.putExtra("PARAM_IS_INSTANT_WIN", isInstantWin)
        intent.putExtra(
            "PARAM_IS_FIRST_STEP_OF_TWO", currentPermission ==
                    UserTypePermission.MINI_REG && permissionsRequired == UserTypePermission.FULL_REG_GOLD
        )
        intent.putExtra("PARAM_IS_SECOND_STEP_OF_TWO", isSecondStepOfTwo)
        intent.putExtra("PARAM_SOURCE", source.value)
        intent.putExtra("PARAM_SHOW_SIGN_UP_AD_PREFERENCES", isSignUpPrefModalFlag)
        // The password is forwarded only when it is non-null and non-empty. It goes in a
        // serializable HashMap keyed by FieldCode.PASSWORD, so the receiving screen can prefill
        // the field.
        if (loginPassword != null && loginPassword.isNotEmpty()) {
            intent.putExtra(
                "PARAM_FIELD_DATA", hashMapOf(
                    FieldCode.PASSWORD to loginPassword
                )
            )
        }
        startActivityForResult(intent, 100)
    }

    /**
     * A non-empty id switches the header to the sweeps layout with a fresh listener. A null or
     * empty id hides every header container, drops its listeners and shows only the default
     * container. initApp and showUnrecognizedScreen pass null to reset it.
     */
    override fun setSweepsHeader(sweepId: String?) {
        this.sweepId = sweepId
        if (!TextUtils.isEmpty(sweepId)) {
            navigation.navBar.getHeader().setSweeps(headerSweepsListener)
            mainPresenter.onBackPressed()
        } else {
            navigation.navBar.getHeader().apply {
                hideAllContainers()
                clearListeners()
                mDefaultContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The sweep id is stored even when the URL is empty, so later legal URLs still use it. Only
     * the URL decides between the tournament layout and the default container.
     */
    override fun setTournamentHeader(tournamentUrl: String, sweepID : String) {
        this.sweepId = sweepID
        if (!TextUtils.isEmpty(tournamentUrl)) {
            navigation.navBar.getHeader().setTournament(getHeaderTournamentListener(tournamentUrl))
            mainPresenter.onBackPressed()
        } else {
            navigation.navBar.getHeader().apply {
                hideAllContainers()
                clearListeners()
                mDefaultContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new listener on each read, so every setSweepsHeader call installs a separate object
     * bound to this activity.
     */
    private val headerSweepsListener: HeaderView.SweepsListener
        get() = MainHeaderSweepsListener(this)

    private fun getHeaderTournamentListener(tournamentUrl: String): HeaderView.TournamentListener {
        return MainHeaderTournamentListener(this, tournamentUrl)
    }

    /**
     * Opens the full-screen sweep on top of the current screen with a back-stack entry. The
     * toolbar is set to NO_SUBSCREEN; popFragmentAndNavigate later removes the sweep by its tag.
     */
    override fun showFullScreenSweep(b: Bundle?) {
        showFragment(R.id.mainLayout, currentTag, "FULL_SCREEN_SWEEP_TAG", true, b)
        refreshToolbar(MainActivityI.HomeStates.NO_SUBSCREEN)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        val context = applicationContext
        // Debug builds only: logs how full Picasso's memory cache is. For example, 5 MB used of 20
        // MB gives a percentage of 25.
        if (BuildConfig.DEBUG) {
            val picasso = Picasso.with(context)
            val snapshot = picasso.snapshot
            Timber.tag("PICASSO_STATUS").d(
                """
                Picasso Memory State:
                    Size: ${readableFileSize(snapshot.size.toLong())}
                    Total: ${readableFileSize(snapshot.maxSize.toLong())}
                    Percentage: ${(snapshot.size * 1.0f / snapshot.maxSize * 100).toInt()}
            """.trimIndent()
            )
        }

        Timber.tag("ACTION_HELPER_FRAGMENT").d("onAttachFragment for fragment: %s ", fragment.tag)
        // Only fragments that implement the event-listener interface are registered. They are
        // stored under their tag, so removeEventListener must be called with that same tag.
        if (fragment is MainActivityI.MainActivityEventListener) {
            eventListeners[fragment.tag] = WeakReference(fragment)
        }
    }

    // Formats a byte count with the largest fitting unit
    private fun readableFileSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size
        var unitIndex = 0
        while (value >= 1024) {
            value /= 1024
            unitIndex++
        }
        return value.toString() + units[unitIndex]
    }

    /**
     * On a fresh start this records LOADED_HOME and resets the header. After a restore it keeps
     * the restored state and clears restoredFromDead only when that state is already LOADED_HOME.
     * In both cases the nav bar gets new context and dismiss handlers and the toolbar is
     * refreshed; a null restored state makes refreshToolbar do nothing.
     */
    override fun initApp() {
        val newState = MainActivityI.HomeStates.LOADED_HOME

        mainPresenter.onBackPressed()
        setupHamburgerMenu()
        if (!restoredFromDead) {
            Timber.d("Main Activity currentState: $currentHomeState")
            currentHomeState = newState
            setSweepsHeader(null)
        } else {
            Timber.d(
                "The activity is back  from dead!, currentState %s",
                currentHomeState
            )
            if (currentHomeState != null && currentHomeState == newState) {
                restoredFromDead = false
            }
        }
        Timber.d("initApp -> initToolBarContent")
        // These handlers give the nav bar a route back to this activity; onModalDismissed later
        // calls them through navBarContextHandler and animationDismissHandler.
        val handler = InitToolBarContentHandler(this)
        navigation.navBar.setNavBarContextHandler(handler)
        navigation.navBar.setAnimationDismissHandler(InitToolBarAnimationDismissHandler(this))
        refreshToolbar(currentHomeState)
    }

    override fun hideBlackMask() {
        Timber.tag("EVENT_BUS_VTRANS").d("DISMISSING BLACKMASK")
        newBlackMask.visibility = View.GONE
    }

    /**
     * Alpha is set back to fully opaque before showing, so the mask covers the screen whatever
     * alpha an earlier change left on the view.
     */
    override fun showBlackMask() {
        Timber.tag("EVENT_BUS_VTRANS").d("SHOWING BLACKMASK")
        newBlackMask.alpha = 1f
        newBlackMask.visibility = View.VISIBLE
    }

    /**
     * Acts only when the modal was opened from the swipe panel. Token-award drop-downs save the
     * token icon's position and show the overlay on the counter's next layout pass. Other tags
     * flash the toolbar toggler that opened the modal plus any other toggler that is on, then
     * clear the stored tag and toggler so they are not flashed again.
     */
    override fun onModalShown(tag: String?, clickedOnSwipePanel: Boolean) {
        if (clickedOnSwipePanel) {
            when (tag) {
                "DROP_DOWN_TOKEN_AWARDED",
                "DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD" -> {
                    val toolbarOverlay = navigation.navBar.findViewById<ToolbarOverlay>(R.id.toolbarOverlay)
                    val tokensLL  = toolbarOverlay.findViewById<TokenIcon>(R.id.overlayTokensLL)
                    tokensLL.saveCurrentPosition()
                    val counterText = toolbarOverlay.findViewById<CounterText>(R.id.counterText)
                    counterText.viewTreeObserver.addOnGlobalLayoutListener(ShowOverlayLayoutListener(toolbarOverlay))
                }

                else -> {
                    val content = navigation.navBar.toolbarContent

                    if (content != null) {
                        // The flash runs only when the shown modal belongs to the toolbar
                        // content's stored tag. The stored tag and toggler are cleared either way.
                        if (tag == content.toolbarTag) {
                            val toggler = content.toggler

                            for (controller in content.togglers) {
                                if (controller == toggler) {
                                    controller.flash(0, 600)
                                } else {
                                    if (controller.getIsToggledOn()) {
                                        controller.flash(0, 600)
                                    }
                                }
                            }
                        }

                        content.toolbarTag = null
                        content.toggler = null
                    }
                }
            }
        }
    }

    override fun onModalDismissed(
        dropDownTag: String?,
        byDeviceBackButton: Boolean,
        dismissData: String?,
        delayHitShown: Boolean
    ) {
        // A dismissal not caused by the device back button runs the full cleanup. It calls the
        // context handler, finishes the token-award listener once and clears it, and invokes the
        // rewarded-video listener. Then it either opens the queued drop-down and clears the queue,
        // or re-enables the nav bar buttons when nothing is queued.
        if (!byDeviceBackButton) {
            navigation.navBar.apply {
                navBarContextHandler?.onDismiss()
                tokenAwardListener?.onFinish()
                tokenAwardListener = null
                mRewardedVideoTokenAwardDropDownListener.invoke()

                if (pendingDropDownTag != null) {
                    showDropDown(pendingDropDownTag!!, pendingDropDownBundle, pendingBackgroundColorToggler)
                    pendingDropDownTag = null
                    pendingDropDownBundle = null
                    pendingBackgroundColorToggler = null
                } else {
                    enableNavBarButtons(true)
                }

                animationDismissHandler?.onAnimationDismissed(dismissData)

                // A user-level drop-down dismissed with delayHitShown set chains straight into the
                // level-up drop-down, anchored on the toolbar's user-level icon.
                if(dropDownTag == "DROP_DOWN_USER_LEVEL" && delayHitShown) {
                    showDropDown(
                        "DROP_DOWN_USER_LEVEL_UP",
                        null,
                        toolbarContent?.getUserLevelIcon()
                    )
                }
            }
        } else {

            // A back-button dismissal closes the modal if the drawer is open. Otherwise it
            // re-enables the nav bar buttons, except after the welcome-tokens drop-down. The cast
            // assumes the drawer handler is the NavigationDrawerHandler installed in onCreate.
            val drawerHandle : NavBar.DrawerHandler? = navigation.navBar.drawerHandler
            val navDrawer = drawerHandle?.let {
                (it as NavigationDrawerHandler).navigationView.mHamburgerMenu.drawer
            }
            if(navDrawer != null) {
                if(navDrawer.isDrawerOpen(GravityCompat.START)) {
                    navigation.navBar.dismissModal(false)
                } else {
                    if (dropDownTag != "DROP_DOWN_WELCOME_TOKENS") {
                        navigation.navBar.enableNavBarButtons(true)
                    }
                }
            }
        }
    }

    /**
     * Bounces each counter digit while the number counts up. Example: initialDuration 1000 on
     * "1,234" gives four non-comma characters, a 650 ms step and (1000-650)/3 = 116 ms between
     * digits. Starting from the right, the delays are 0, 116, 232, then 348 for both the comma and
     * the "1", because a comma does not advance the delay. The count animates from 0 to diffTokens
     * over 650 ms, starting 50 ms after initialDelay.
     */
    override fun animateTokenCounter(initialDelay: Long, initialDuration: Long, diffTokens: Int) {
        val toolbarOverlay = navigation.navBar.findViewById<ToolbarOverlay>(R.id.toolbarOverlay)
        val counter = toolbarOverlay.findViewById<CounterText>(R.id.counterText)
        val masterSetAnimator = AnimatorSet()

        var totalCharactersCount = 0

        for (character in counter.characters!!) {
            if (character.text != ",") {
                totalCharactersCount++
            }
        }

        val stepDecrementDuration = (initialDuration * 0.65).toInt().toLong()
        // A divisor of one is used for a single digit, so the count minus one never divides by
        // zero in that case.
        val subSeqDuration = (initialDuration - stepDecrementDuration) / if (totalCharactersCount != 1) totalCharactersCount - 1 else 1
        val stepIncrementDuration = stepDecrementDuration

        val sequentialSetAnimator = AnimatorSet()
        val characterAnimators = ArrayList<Animator>()
        var currentDelay: Long = 0

        for (i in counter.characters!!.indices.reversed()) {
            val character = counter.characters!![i]
            // Each character moves down 4.2% of its height, up by the same amount, then back to
            // rest. All of these animators play together, so their start delays are what make the
            // bounce ripple from right to left.
            val characterAnimator = ObjectAnimator.ofFloat(character, View.TRANSLATION_Y, character.height * 0.042f, -1f * character.height * 0.042f, 0f)
            characterAnimator.duration = stepIncrementDuration
            characterAnimator.startDelay = currentDelay
            characterAnimators.add(characterAnimator)

            if (TextUtils.isEmpty(character.text) || character.text != ",") {
                currentDelay += subSeqDuration
            }
        }

        sequentialSetAnimator.playTogether(characterAnimators)
        sequentialSetAnimator.startDelay = initialDelay

        val baseValue = counter.displayedValue

        // Recording the displayed value as the base lets the update listener add the animated
        // delta to it. The end listener receives base plus diffTokens as the final figure, so the
        // count ends on the exact total.
        counter.baseValue = baseValue
        val tokenCounterUpdateAnimator = ValueAnimator.ofInt(0, diffTokens)
        tokenCounterUpdateAnimator.duration = stepDecrementDuration

        tokenCounterUpdateAnimator.startDelay = initialDelay + (initialDuration * 0.05).toInt()
        tokenCounterUpdateAnimator.addUpdateListener(NumberIncrementUpdateListener(counter))
        tokenCounterUpdateAnimator.addListener(NumberIncrementEndListener(counter, baseValue + diffTokens))

        masterSetAnimator.playTogether(sequentialSetAnimator, tokenCounterUpdateAnimator)
        // An interpolator set on an AnimatorSet is passed on to its child animations, so both the
        // bounces and the count slow down toward their ends.
        masterSetAnimator.interpolator = DecelerateInterpolator(1.8f)
        // Registered with the overlay so the running set stays reachable through
        // the overlay's animators.
        toolbarOverlay.addAnimator(masterSetAnimator)
        masterSetAnimator.start()
    }

    override fun hideToolbarOverlay(listener: SimpleEndAnimatorListener?) {
        navigation.navBar.findViewById<ToolbarOverlay>(R.id.toolbarOverlay).hide(listener)
    }

    override fun onPermissionRequired(permissionsRequired: UserTypePermission) {
        mainPresenter.applyUserPermission(permissionsRequired)
    }

    /**
     * Resets the toolbar to the loaded-home icons and the header to its default before switching
     * the container to the unrecognized screen with no back-stack entry.
     */
    override fun showUnrecognizedScreen() {
        refreshToolbar(MainActivityI.HomeStates.LOADED_HOME)
        setSweepsHeader(null)
        showFragment(R.id.mainLayout, null, "UNRECOGNIZED", false, null)
        hideProgressDialog()
    }

    /**
     * Replaces the current screen with HOME only when neither HOME nor UNRECOGNIZED is showing,
     * comparing without regard to case. An empty container has a null tag, which fails both
     * comparisons, so HOME is shown. The black mask is then disabled through the event bus.
     */
    override fun returnToHome() {
        mainPresenter.onDestroyView()
        if (!currentTag.equals("HOME", ignoreCase = true) && !currentTag.equals(
                "UNRECOGNIZED", ignoreCase = true
            )
        ) {
            showFragment(R.id.mainLayout, currentTag, "HOME", false, null)
        }
        ViewTransitionEventBus.getInstance()
            .dispatchState(
                ViewTransitionEventBus.BlackMaskState.DISABLE,
                MainActivity::class.java.name
            )
    }

    /**
     * The rules URL is the base followed directly by the stored sweep id, and the facts URL adds a
     * "#facts" fragment. Example: base "R" with sweep "123" gives "R123" and "R123#facts".
     */
    override fun setLegalUrls(baseRulesUrl: String, privacyPoliticsURL: String, doNotSellUrl: String) {
        this.rulesUrl =  baseRulesUrl + sweepId
        this.rulesFactsUrl =  baseRulesUrl + sweepId + "#facts"
        this.privacyPolicyUrl = privacyPoliticsURL
        this.doNotSellUrl = doNotSellUrl

    }

    /**
     * Each show builds a new dialog. The FORGOT_PASSWORD type can be cancelled and is prefilled
     * with the pair (last, first) in that order, so both names must be non-null for that type.
     * Showing marks the password as pending; asking to hide sends the presenter on with its action
     * path instead of closing any dialog.
     */
    override fun showSetPasswordDialog(
        show: Boolean,
        type: SetPasswordDialog.Types,
        first: String?,
        last: String?
    ) {
        if (show) {
            setPasswordDialog = SetPasswordDialog(this, this)
            var prefills: Pair<String, String>? = null
            if (type == SetPasswordDialog.Types.FORGOT_PASSWORD) {
                setPasswordDialog!!.isCancelable = true
                prefills = Pair(last!!, first!!)
            }
            if (setPasswordDialog != null) {
                setPasswordDialog!!.prefill = prefills
                setPasswordDialog!!.showWithType(type)
                setPasswordPending = show
            }
        } else {
            mainPresenter.updateStatusAndExecuteActionPath(3)
        }
    }

    override fun onSubmitted(fields: SparseArray<out Any?>, type: SetPasswordDialog.Types) {
        setPasswordDialog?.dismiss()
        // Chooses the branch by enum ordinal, so reordering SetPasswordDialog.Types changes which
        // submission runs the deferred deep link and which shows the success alert.
        when (type.ordinal) {
            0 -> handleDeepLinking()
            1 -> {
                val title = resources.getString(R.string.set_password_success)
                val alertDialog = BasicDialogFactory.createAlertDialog(this, "", title)
                alertDialog.setListener {
                    // SparseArray is read by key, so the values stored under keys 3 and 4 go to
                    // trackEvent as strings. The progress dialog then shows while the presenter
                    // works.
                    if (fields.size() > 2) {
                        val gmt = fields[3].toString()
                        val gameId = fields[4].toString()
                        mainPresenter.trackEvent(gmt, gameId)
                        showProgressDialog()
                    }
                    alertDialog.dismiss()
                }
                alertDialog.show()
            }
        }
        setPasswordPending = false
    }

    /**
     * Cancelling the dialog also clears the pending flag. The deferred deep link is not run on
     * this path.
     */
    override fun onDismissed() {
        setPasswordPending = false
    }

    /**
     * Does nothing when the bar is already visible. Otherwise it shows the bar and unlocks the
     * drawer, reversing hideNavigation.
     */
    override fun showNavBar() {
        if (navigation.navBar.visibility != View.VISIBLE) {
            navigation.navBar.visibility = View.VISIBLE
            navigation.mHamburgerMenu.drawer
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    // Set once the slot machine reports the tournament expired; the home screen then reloads the
    // tournament instead of the home page.
    internal var tournamentExpired = false

    /**
     * Returns the flag set once the slot machine reports the tournament expired.
     */
    override fun isTournamentExpired() = tournamentExpired

    override fun onHomeScreenCreated() = showNavBar()

    override fun onSlotMachineShown() = hideNavigation()

    // Opens a screen chosen from the menus (navItemId names the menu entry) in the main container.
    fun navigateTo(navItemId: Int, sourceTag: String?, destinyTag: String, backStack: Boolean, bundle: Bundle?) {
        closeHamburgerMenu()
        showFragment(R.id.mainLayout, sourceTag, destinyTag, backStack, bundle)
    }

    /**
     * Hides the nav bar and locks the drawer closed, so the drawer cannot be swiped open while the
     * slot machine is showing.
     */
    override fun hideNavigation() {
        navigation.navBar.visibility = View.GONE
        val drawerLayout =
            navigation.mHamburgerMenu.drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Null texts become empty strings so the popup never receives null. Confirming dismisses the
     * popup and asks the presenter to refresh.
     */
    override fun showPromoDialog(
        title: String?,
        description: String?,
        confirmButton: String?,
        url: String?
    ) {
        val titleText = title ?: ""
        val descriptionText = description ?: ""
        val confirmButtonText = confirmButton ?: ""

        val infoDialog = PopupGeneric(this, titleText, descriptionText, confirmButtonText)
        infoDialog.iconUrl = url ?: ""
        infoDialog.loadIcon()
        infoDialog.setListener {
            infoDialog.dismiss()
            mainPresenter.refresh()
        }
        infoDialog.show()
    }

    /**
     * Nothing is shown when data is null. A forced update builds a popup with one button text,
     * while an optional update passes two. Both can't be cancelled and are marked blocking, so the
     * listener decides what each button does using forceUpdate.
     */
    override fun showAppForceUpgradeDialog(forceUpdate: Boolean, data: UpgradeLogic?) {
        data?.let {
            val dialog = if (forceUpdate) {
                PopupGeneric(
                    this,
                    data.forceUpdateHeader,
                    data.forceUpdateText1,
                    data.forceUpdateText2,
                    data.forceUpdateBtnText
                )
            } else {
                PopupGeneric(
                    this,
                    data.optionalUpdateHeader,
                    data.optionalUpdateText1,
                    data.optionalUpdateText2,
                    data.optionalUpdateBtnText1,
                    data.optionalUpdateBtnText2
                )
            }
            dialog.setCancelable(false)
            dialog.isBlocking = true
            dialog.setListener(AppForceUpgradeDialogListener(dialog, this, forceUpdate))
            dialog.setIconResource(2131165650)
            dialog.show()
        }
    }

    override fun closeHamburgerMenu() {
        if (navigation != null) {
            navigation.mHamburgerMenu.drawer
                .closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Hides any progress dialog first, then hands the URL to whichever app handles ACTION_VIEW for
     * it.
     */
    override fun openUrl(url: String) {
        hideProgressDialog()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Does nothing unless the slot machine fragment is attached. It walks that fragment's view
     * tree and applies the flag to the round status in the swipe panel, the tournament status, and
     * the round status on the tournament-end screen. requireView throws if the fragment has no
     * view yet.
     */
    override fun updateSweepstakesVisibility(visible: Boolean) {
        val slotFragment = supportFragmentManager.findFragmentByTag("SLOT_MACHINE")
        if(slotFragment != null){
            (slotFragment as SlotMachineFragment).requireView()
                .findViewById<SlotMachineCustomView>(R.id.slotMachineCustomView)
                .findViewById<LeftSwipeView>(R.id.leftSwipeView)
                .gameInfoView?.let {
                    it.findCachedViewById<RoundInfoView>(R.id.roundInfo).findViewById<RoundEndView>(R.id.roundScreen)
                        .findViewById<SwipePanelView>(R.id.swipePanel).pagerAdapter.apply {
                            roundStatusView.apply {
                                sweepstakesVisible = visible
                                showButtons()
                            }
                            this.tournamentStatusView.setSweepstakesVisible(visible)
                        }

                    it.findCachedViewById<RoundInfoView>(R.id.roundInfo)
                        .findViewById<TournamentEndView>(R.id.tournamentScreen).findViewById<RoundStatusView>(R.id.roundStatus).apply{
                            sweepstakesVisible = visible
                            showButtons()
                        }
                }
            val boardView = slotFragment.requireView().findViewById<SlotMachineCustomView>(R.id.slotMachineCustomView)
                .findViewById<LeftSwipeView>(R.id.leftSwipeView).findViewById<BoardView>(R.id.boardView)
            // The board's sweepstakes label uses INVISIBLE rather than GONE, so hiding it keeps
            // its layout space.
            if (boardView != null) {
                boardView.mSwipePanel.findViewById<TextView>(R.id.tvSweepstakes).visibility =
                    if(visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun getContainerId(): Int = 2131427357

    override fun getPresenter(): Presenter<MainActivityView>
        = mainPresenter

    override fun getMainView(): MainActivityView = this

    /**
     * Calls the presenter's showNoNetwork rather than a reload.
     */
    override fun refreshPresenter() {
        mainPresenter.showNoNetwork()
    }

    /**
     * onSignIn and onBegin below differ only in the third argument: sign-in asks the
     * authentication screen to show sign-in first. Both start from the unrecognized screen and aim
     * for MINI_REG_PLUS.
     */
    override fun onSignIn() {
        startGuestUpgrade(
            UserTypePermission.GUEST,
            UserTypePermission.MINI_REG_PLUS,
            true,
            autoShowModal = false,
            isSecondStepOfTwo = true,
            source = RegistrationEventsUseCase.EventSource.UNRECOGNIZED_SCREEN
        )
    }

    override fun onBegin() {
        startGuestUpgrade(
            UserTypePermission.GUEST,
            UserTypePermission.MINI_REG_PLUS,
            false,
            autoShowModal = false,
            isSecondStepOfTwo = true,
            source = RegistrationEventsUseCase.EventSource.UNRECOGNIZED_SCREEN
        )
    }

    override fun resumeMainPresenter() {
        mainPresenter.hideSplash()
    }

    override fun onPresenterDetach() {
        mainPresenter.onDestroyView()
    }

    override fun isPresenterActive(): Boolean
        = mainPresenter.isReady

    override fun injectComponent(component: ActivityInjectorComponent) {
        component.injectMainActivity(this)
    }

    /**
     * Back presses are handled in priority order. An open drawer closes. An open drop-down is
     * dismissed with its togglers reset, except the two token-award drop-downs, which ignore back.
     * Otherwise the registered fragments are asked first, and the activity's default back runs
     * only when none of them claims it, followed by an ON_BACK_PRESS notice.
     */
    override fun onBackPressed() {

        val drawerLayout =
            navigation.mHamburgerMenu.drawer
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            navigation.mHamburgerMenu.drawer.closeDrawer(
                GravityCompat.START
            )
        } else if (navigation.navBar.currentDropDownTag != null) {
            if (navigation.navBar.currentDropDownTag == "DROP_DOWN_TOKEN_AWARDED"
                || navigation.navBar.currentDropDownTag == "DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD") {
                return
            }

            val toolbarContent = navigation.navBar.toolbarContent
            toolbarContent?.updateTogglers(600, 0)

            setModalVisible(false)

        } else {
            // The count is stored in the tokenCount field. A fragment that claims the press has
            // its own onBackPressed called inside notifyListeners.
            tokenCount = notifyListeners(MainActivityI.MainActivityEvents.BEFORE_BACK_PRESS)
            if (tokenCount <= 0) {
                Timber.tag("ACTION_HELPER_FRAGMENT").d("NORMAL back press from $currentTag")
                super.onBackPressed()
                notifyListeners(MainActivityI.MainActivityEvents.ON_BACK_PRESS)
            }
        }
    }

    // Used to notify all reachable listeners (took from eventListeners)
    private fun notifyListeners(eventType: MainActivityI.MainActivityEvents): Int {
        // Skips references that were already cleared and listeners that don't consume back
        // presses. For BEFORE_BACK_PRESS only listeners with back press enabled are counted and
        // given an empty before-back-press listener. Their onBackPressed runs after the loop, so a
        // callback that removes itself from eventListeners does not change the map while it is
        // being iterated.
        Timber.d("notifying listening fragments about a dialog(fragment) dismissal, currently ${eventListeners.size} fragments subscribed")
        var tokenCount = 0
        val onPressQueue = java.util.ArrayList<WeakReference<MainActivityI.MainActivityEventListener>>()
        for (mainActivityEventListener in eventListeners.values) {
            val mainActivityListener = mainActivityEventListener.get() ?: continue
            if (!mainActivityListener.consumeBackPress()) continue
            when (eventType) {
                MainActivityI.MainActivityEvents.BEFORE_BACK_PRESS -> {
                    if (!mainActivityListener.isBackPressEnabled()) continue
                    mainActivityListener.addBeforeBackPressListener(object : MainActivityI.MainActivityBeforeBackPressListener {
                    })
                    tokenCount++
                    onPressQueue.add(mainActivityEventListener)
                }
                // ON_BACK_PRESS turns back presses on again for every consuming listener. The
                // count is still returned, but onBackPressed ignores it for this event.
                MainActivityI.MainActivityEvents.ON_BACK_PRESS -> {
                    mainActivityListener.setBackPressEnabled(true)
                    tokenCount++
                }
            }
        }
        for (tmp in onPressQueue) {
            val listener = tmp.get()
            listener?.onBackPressed()
        }
        onPressQueue.clear()
        return tokenCount
    }

    /**
     * The key must be the tag the fragment had when attached, since onAttachFragment stored it
     * under that tag.
     */
    override fun removeEventListener(key: String) {
        eventListeners.remove(key)
    }

    /**
     * The bundle is created only for a non-null content path, so the wall receives null arguments
     * otherwise. It is opened from HOME with a back-stack entry.
     */
    override fun showSweepsWall(autoExecuteCp: String?) {
        var bundle: Bundle? = null
        if (autoExecuteCp != null) {
            bundle = Bundle()
            bundle.putString("AUTO_EXECUTE_CP", autoExecuteCp)
        }
        showFragment(R.id.mainLayout, "HOME", "SWEEPS_WALL", true, bundle)
    }

    /**
     * Takes the first attached HomeFragment, if there is one, and reloads its page with its own
     * refresh interval.
     */
    override fun refreshHomeFragment() {
        val homeFragment = supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as HomeFragment?
        if (homeFragment != null) {
            val presenter = homeFragment.homePresenter
            presenter.loadHomePage(homeFragment.refreshIntervalSeconds, false, false, false)
        }
    }

    override fun showHomeFromUnrecognized() {
        showFragment(R.id.mainLayout, "UNRECOGNIZED", "HOME", false, null)
    }

    /**
     * A null state changes nothing. LOADED_HOME shows the four toolbar icons and refreshes the VIP
     * status. Every non-null state is recorded and rebuilds the hamburger menu listener.
     */
    override fun refreshToolbar(newState: MainActivityI.HomeStates?) {
        if (newState != null) {
            Timber.d("Refresh Tool Bar, the Home state $newState")
            currentHomeState = newState
            if (newState == MainActivityI.HomeStates.LOADED_HOME) {
                navigation.navBar.setIconVisibility(NavBar.IconType.PCH_ICON, View.VISIBLE)
                navigation.navBar.setIconVisibility(NavBar.IconType.TOKEN, View.VISIBLE)
                navigation.navBar.setIconVisibility(NavBar.IconType.USER_LEVEL, View.VISIBLE)
                navigation.navBar.setIconVisibility(NavBar.IconType.REWARDS, View.VISIBLE)
                navigation.navBar.mPresenter?.refreshVipStatus(true)
            }
            setupHamburgerMenu()
        }
    }

    /**
     * The progress dialog, sound player and both auth dialogs are released before super.onDestroy.
     */
    override fun onDestroy() {
        if (progressDialog != null) {
            progressDialog!!.destroy()
            Timber.d("pchAppProgressDialog dismissed")
        }

        soundPlayer.release()

        validateEmailDialog?.clearAndDismiss()
        setPasswordDialog?.clearAndDismiss()

        super.onDestroy()
    }

    /**
     * The presenter's view is detached on every pause; onResume then calls the presenter's
     * showLoading.
     */
    override fun onPause() {
        super.onPause()
        mainPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        mainPresenter.showLoading()
    }

    /**
     * Only stores the result. The work waits for onPostResume, which runs after the activity and
     * its fragments have resumed, so the presenter can change screens there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pendingActivityResult = PendingActivityOnResult(requestCode, resultCode, data)
    }

    /**
     * Dispatches on the stored request code. 100 comes from the authentication screen started in
     * this class. The other codes are read from the stored result, and any unknown code goes home
     * and continues the action path. The stored result is cleared afterwards.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (pendingActivityResult != null) {
            val enableBlackMaskState = ViewTransitionEventBus.BlackMaskState.ENABLE
            val disableBlackMaskState = ViewTransitionEventBus.BlackMaskState.DISABLE
            when (pendingActivityResult!!.requestCode) {
                // Only a successful result that carries data does anything. manualExit brings the
                // splash back, and the presence of onUserSignedIn (default true) sets navigation
                // visibility along with the new-registration flag.
                100 -> if (pendingActivityResult!!.resultCode == Activity.RESULT_OK) {
                    val data = pendingActivityResult!!.data
                    if (data != null) {
                        val manualExit = data.getBooleanExtra("manualExit", false)
                        if (manualExit) {
                            mainPresenter.showSplash()
                        }
                        if (data.hasExtra("onUserSignedIn")) {
                            val signedIn = data.getBooleanExtra("onUserSignedIn", true)
                            mainPresenter.setNavigationVisibility(
                                signedIn,
                                data.getBooleanExtra("newUserRegister", false)
                            )
                        }
                    }
                }
                // WebView cookies are removed and flushed on every result for this code, before
                // the result is read. Any exception here is logged and the rest of the result is
                // dropped.
                805 -> try {
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                    if (pendingActivityResult != null && pendingActivityResult!!.resultCode ==
                        Activity.RESULT_OK && pendingActivityResult!!.data != null &&
                        pendingActivityResult!!.data!!.hasExtra("SpectrumPathRes")
                    ) {
                        // A missing SpectrumPathRes extra reads as -1, which falls to the else
                        // branch and is only logged.
                        val path = if (pendingActivityResult != null && pendingActivityResult!!.data != null) pendingActivityResult!!.data!!.getIntExtra(
                            "SpectrumPathRes",
                            -1
                        ) else -1
                        when (path) {
                            1 -> {
                                hideProgressDialog()
                                mainPresenter.setBlackMaskState(disableBlackMaskState)
                            }
                            0 -> {
                                // SpectrumData reads the returned intent together with
                                // preferences. The email is lowercased before the presenter
                                // receives it with the gmt and game id.
                                val spectrumData = SpectrumData(pendingActivityResult!!, preferences)
                                val email = spectrumData.email.lowercase()
                                mainPresenter.handleSpectrumData(
                                    email,
                                    spectrumData.gmt,
                                    spectrumData.gameId
                                )
                            }
                            2 -> {
                                mainPresenter.setBlackMaskState(enableBlackMaskState)
                                mainPresenter.updateStatusAndExecuteActionPath(3)
                            }
                            3 -> {
                                // The storeRedirectCp string is handed unchanged to
                                // executeActionPath after the action status is set.
                                val cpDataAsByteArray = pendingActivityResult!!.data?.getStringExtra("storeRedirectCp")
                                mainPresenter.setActionStatus(3)
                                mainPresenter.executeActionPath(cpDataAsByteArray)
                            }

                            else -> Timber.e("Spectrum Path result NOT handled!!")
                        }
                    } else {
                        // A cancelled result or one without the path extra hides the progress
                        // dialog and turns the black mask off.
                        hideProgressDialog()
                        mainPresenter.setBlackMaskState(disableBlackMaskState)
                        Timber.d("User canceled web view flow!")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "onActivityResult Web View Result")
                }
                809 -> {
                    // A cancelled result is only logged. Home is shown and the action path
                    // continues either way.
                    if (pendingActivityResult!!.resultCode == Activity.RESULT_CANCELED) {
                        Timber.w("There was an error while submitting the sweep entry, but we're  letting the user continue with the rest of the CP")
                    }
                    mainPresenter.showHome()
                    mainPresenter.updateStatusAndExecuteActionPath(3)
                }
                810 -> {
                    // Without returned data, the placement comes from the presenter's ad config,
                    // the action name from its current action, and the type defaults to
                    // PRIMARY_INTERSTITIAL. With data, each value is read from extras, and missing
                    // strings become empty.
                    val isNullIntentData = pendingActivityResult!!.data == null
                    val placementId = if (isNullIntentData) {
                        mainPresenter.getAdConfig().primaryAdserverPlacementId
                    } else {
                        pendingActivityResult!!.data?.getStringExtra("pid") ?: ""
                    }

                    val actionName: String? = if (isNullIntentData) {
                        mainPresenter.getAction()?.get_actionName()
                    } else {
                        pendingActivityResult!!.data?.getStringExtra("actionName") ?: ""
                    }

                    val adType: AdServeController.AdType = if (isNullIntentData) {
                        AdServeController.AdType.PRIMARY_INTERSTITIAL
                    } else {
                        pendingActivityResult!!.data?.getSerializableExtra("adType") as AdServeController.AdType
                    }

                    mainPresenter.showError(actionName!!, placementId)

                    // A successful result disables the black mask and dispatches an AD_DISMISSED
                    // event. Any other result enables it and dispatches AD_LOAD_FAILED. If
                    // dispatching throws, the presenter shows the no-network state, continues the
                    // action path and is given the action name and placement.
                    try {
                        if (pendingActivityResult!!.resultCode == Activity.RESULT_OK) {
                            mainPresenter.setBlackMaskState(disableBlackMaskState)
                            val event = AdEvent(
                                false,
                                AdEvent.AdActionType.AD_DISMISSED,
                                adType,
                                "AppNexus",
                                "AppNexus Ad OK - Dismiss event!",
                                placementId,
                                actionName,
                                "",
                                false,
                                null,
                                null,
                                false,
                                null
                            )
                            val eventSource = AdServeController.TAG
                            AdHelperEventBus.getInstance().dispatchEvent(event, eventSource)
                        } else {
                            mainPresenter.setBlackMaskState(enableBlackMaskState)
                            val event = AdEvent(
                                false,
                                AdEvent.AdActionType.AD_LOAD_FAILED,
                                adType,
                                "AppNexus",
                                "AppNexus Ad Failed to Load!",
                                placementId,
                                actionName,
                                "",
                                false,
                                null,
                                null,
                                false,
                                null
                            )
                            val eventSource = AdServeController.TAG
                            AdHelperEventBus.getInstance().dispatchEvent(event, eventSource)
                        }
                    } catch (e: Exception) {
                        mainPresenter.showNoNetwork()
                        mainPresenter.updateStatusAndExecuteActionPath(3)
                        Timber.e(e, "onActivityResult App Nexus SDK Error!")
                        mainPresenter.showUrl(actionName, placementId)
                    }
                }
                else -> {
                    mainPresenter.showHome()
                    mainPresenter.updateStatusAndExecuteActionPath(3)
                }
            }
            // Cleared after handling, so a later resume does not process the same result again.
            pendingActivityResult = null
        }
    }

    /**
     * Where an ad leaves the content path: a watched rewarded video first shows the tokens it
     * earned, and that drop-down's dismissal carries the path on; after any other outcome
     * (interstitial closed, offer declined, load or reward failed, reward limit reached) the path
     * goes on at once.
     */
    override fun onAdEvent(event: AdEvent) {
        Timber.d("Ad event %s from %s: %s", event.actionType, event.adServer, event.message)
        hideProgressDialog()
        // Only a dismissed non-interstitial ad that carries a token count shows the award
        // drop-down. A missing all-time count is passed as an empty string, which the award method
        // reads as zero.
        if (event.actionType == AdEvent.AdActionType.AD_DISMISSED && !event.isInterstitial && !event.tokens.isNullOrEmpty()) {
            showRewardedVideoTokenAwardFragment(preferences.getUserFirstName(), event.tokens, event.allTimeTokens ?: "")
        } else {
            mainPresenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE)
            mainPresenter.updateStatusAndExecuteActionPath(3)
        }
    }

    override fun showEmailValidationFailed() {
        // The dialog is kept in a field so onDestroy can clear and dismiss it.
        // showValidateEmailSuccess below replaces the same field.
        validateEmailDialog = ValidateEmailDialog(this, ValidateEmailView.DialogType.FAILED)
        validateEmailDialog!!.show()
    }

    override fun showValidateEmailSuccess(email: String) {
        validateEmailDialog = ValidateEmailDialog(this, ValidateEmailView.DialogType.SUCCESSFUL)
        validateEmailDialog!!.updateEmail(email)
        validateEmailDialog!!.show()
    }

    /**
     * The overlay starts at the balance minus tokens times multiplier, so the later count-up lands
     * on the old balance. Example: balance 1200, 50 tokens at multiplier 2 starts the overlay at
     * 1100. The listener's onFinish runs once, when the drop-down is dismissed without the back
     * button.
     */
    override fun showTokenAwardedAnimation(oldTokenBalance: Long, bundle: Bundle, listener: TokenAwardedFragment.AnimationListener) {
        val tokenAwarded = bundle.getInt("TOKENS")
        val tokenMultiplier = bundle.getInt("MULTIPLIER")
        navigation.navBar.setOverlayTokens(oldTokenBalance - tokenAwarded * tokenMultiplier)
        navigation.navBar.tokenAwardListener = listener
        navigation.navBar.showDropDown("DROP_DOWN_TOKEN_AWARDED", bundle, null)
    }

    override fun showWelcomeTokens(tokens: Int, colorHex: String) {
        val bundle = Bundle()
        // The token count is stored as a Long under TOKENS, next to the color hex string.
        bundle.putLong("TOKENS", tokens.toLong())
        bundle.putString("COLOR_HEX", colorHex)
        navigation.navBar.showDropDown("DROP_DOWN_WELCOME_TOKENS", bundle, null)
    }

    /**
     * Parses the all-time total, treating empty as zero, and the awarded tokens, treating
     * non-numeric text as zero, then starts the overlay at their difference. Example: "5000" and
     * "25" start it at 4975. The stored dismiss listener continues the presenter's action path
     * when onModalDismissed runs.
     */
    override fun showRewardedVideoTokenAwardFragment(name: String, tokens: String, allTimeTokens: String) {
        var hadWinAllTimeTokens = tokens
        Timber.d("showRewardedVideoRewardConfirmationPopUp tokens: $hadWinAllTimeTokens, allTimeTokens: $allTimeTokens")
        val oldTokenBalance = if (!TextUtils.isEmpty(allTimeTokens)) allTimeTokens.toLong() else 0L
        val tokenParams = Bundle()
        tokenParams.putString("TOKENS", hadWinAllTimeTokens)
        tokenParams.putString("USER_NAME", name)

        ViewTransitionEventBus.getInstance()
            .dispatchState(
                ViewTransitionEventBus.BlackMaskState.DISABLE,
                MainActivity::class.java.name
            )

        val dismissListener = {
            val actionController = getPresenter()
            actionController?.updateStatusAndExecuteActionPath(3)
            Unit
        }
        val tokenAwarded = tokenParams.getString("TOKENS")?.toLongOrNull() ?: 0L
        navigation.navBar.setOverlayTokens(oldTokenBalance - tokenAwarded)
        navigation.navBar.mRewardedVideoTokenAwardDropDownListener = dismissListener
        navigation.navBar.showDropDown(
            "DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD",
            tokenParams,
            null
        )
        hideProgressDialog()
    }

    /**
     * Drop-down tags are checked first and screen tags only when no drop-down matched. An unknown
     * tag returns null. HOME and UNRECOGNIZED ignore data, while ADS_WALL and SWEEPS_WALL receive
     * it even when it is null.
     */
    override fun createFragment(tag: String, data: Bundle?): Fragment? {
        var fragment: Fragment? = null
        when (tag) {
            "DROP_DOWN_VIP" -> {
                fragment = VipStatusFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_REWARDS" -> {
                fragment = RewardsDropDownFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_USER_LEVEL" -> {
                fragment = UserLevelDropDownFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_USER_LEVEL_UP" -> {
                fragment = UserLevelUpDropDownFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_TOKEN_AWARDED" -> {
                fragment = TokenAwardedFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD" -> {
                fragment = RewardedVideoTokenAwardFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_TOKEN_STATUS" -> {
                fragment = TokensStatusDropDownFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
            "DROP_DOWN_WELCOME_TOKENS" -> {
                fragment = WelcomeTokensDropDownFragment()
                if (data != null) {
                    fragment.arguments = data
                }
            }
        }
        if (fragment == null) {
            when (tag) {
                "HOME" -> fragment = HomeFragment()
                "SLOT_MACHINE" -> {
                    fragment = SlotMachineFragment()
                    if (data != null) {
                        fragment.arguments = data
                    }
                }
                "ADS_WALL" -> {
                    fragment = TilesSubscreenFragment()
                    fragment.setArguments(data)
                }
                "UNRECOGNIZED" -> fragment = UnrecognizedFragment()
                "SWEEPS_WALL" -> {
                    fragment = SweepstakesWallFragment()
                    fragment.setArguments(data)
                }
                "FULL_SCREEN_SWEEP_TAG" -> {
                    fragment = FullScreenSweepFragment()
                    if (data != null) {
                        fragment.arguments = data
                    }
                }
            }
        }
        return fragment
    }

    /**
     * Installs a new sweeps-wall listener on the header each time it is called.
     */
    override fun setSweepsWallListener() {
        navigation.navBar.getHeader().setSweepsWall(MainHeaderSweepsWallListener(this))
    }

    /**
     * Compares tags exactly, unlike returnToHome, which ignores case.
     */
    override fun isCurrentFragment(tag: String): Boolean {
        return currentTag == tag
    }

    companion object {

        @JvmOverloads
        fun forwardPresenterNavigation(
            mainActivity: MainActivity,
            resultCode: Int,
            clientRequest: Int,
            data: Bundle? = null
        ) {
            mainActivity.mainPresenter.onActivityResult(resultCode, clientRequest, null)
        }
    }
}
