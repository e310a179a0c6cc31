/*
 * Drives the home screen for an MVP presenter. Lifecycle hooks start a home-page load on resume,
 * then stop the timer and detach the presenter on pause. The presenter calls back into
 * initHomeViews, updateHomeScreen, the progress and dialog methods, and the tournament popup. The
 * main container stays invisible from onActivityCreated until the hero view reports it has
 * initialized. Play requests from the button and the swipe panel share one handler. That handler
 * is gated by playPending, which each load request arms and each accepted click clears.
 */
package pch.apps.pchslots.ui.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ScrollView

import androidx.core.widget.TextViewCompat

import javax.inject.Inject

import kotlinx.android.synthetic.main.home_fragment.*

import pch.apps.libraries.slotcommons.component.ScoreboardItem
import pch.apps.libraries.slotcommons.home.TournamentTimerView
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.home.HomePresenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.mvp.view.home.HomeView
import pch.apps.pchslots.persistence.dao.slot_machine.model.HomePageInfo
import pch.apps.pchslots.persistence.dao.slot_machine.model.ScoreboardsInfo
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.ui.home.left_slider.StatsNavView
import pch.apps.pchslots.ui.slot_machine.popup.TournamentExpiredPopUp
import pch.apps.pchslots.utils.PCHAppProgressDialog

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

import timber.log.Timber

class HomeFragment : BaseFragment<HomeView, BaseComponent>(), HomeView,
    ActionPathHelper.ActionHelperEventListener,
    TournamentTimerView.TimerObserver {

    override fun getLayoutId() = 2131427417

    @Inject
    lateinit var homePresenter: HomePresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    private var progressDialog: PCHAppProgressDialog? = null

    private var mainActivity: MainActivityI? = null

    /**
     * Set once in onCreate and passed to every loadHomePage and reloadHomePage call.
     */
    var refreshIntervalSeconds: Int = 0

    /**
     * Set true after each loadHomePage request. onPlayButtonClick acts only while it is true and
     * clears it, so repeated taps before the next load reach onPlayClicked only once.
     */
    private var playPending = false

    /**
     * Kept so that showTournamentExpiredPopUp can dismiss and unregister the previous popup before
     * making a new one; cleared in onDestroy.
     */
    private var tournamentExpiredPopUp: TournamentExpiredPopUp? = null

    /**
     * Created in onActivityCreated only when a context is available; updateHomeScreen pushes
     * scoreboard data into it.
     */
    private var statsNavView: StatsNavView? = null

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    override fun getPresenter(): Presenter<HomeView>? = homePresenter

    override fun currentView(): HomeView = this

    /**
     * The cast requires the component from createComponent to be a FragmentInjectorComponent; any
     * other BaseComponent throws ClassCastException here.
     */
    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectHomeFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.d("onActivityCreated")
        mainActivity?.onHomeScreenCreated()
        // Hidden until showContainer runs from the hero initialization callback in initHomeViews.
        clContainer.visibility = android.view.View.INVISIBLE

        leftSwipeView.setSwipeEnable(true)

        context?.let { ctx ->
            val statsView = StatsNavView(ctx)
            leftSwipeView.setContent(statsView)
            // The stats panel's play action goes through the same playPending gate as btnPlay.
            statsView.setupListener { onPlayButtonClick().invoke() }
            statsNavView = statsView
        }
    }

    /**
     * If the host is not a MainActivityI, mainActivity stays null and every mainActivity?. call in
     * this class does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            if (context is MainActivityI) {
                mainActivity = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Slots Home Slider, Main Activity Interface and Time Event Observer Subscriber")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Integer arithmetic: the first resource is divided by 1000, then 3600 is divided by that
        // quotient. For example, a value of 60000 gives 60, and 3600 / 60 = 60. The resource must
        // be at least 1000, or the quotient is 0 and the division throws ArithmeticException.
        val millisecondsInAHour = 3600 / (resources.getInteger(2131296304) / 1000)
        // The second resource is added to that quotient, and the sum is what gets stored as
        // refreshIntervalSeconds.
        val millisecondsPerHour = resources.getInteger(2131296303) + millisecondsInAHour
        this.refreshIntervalSeconds = millisecondsPerHour
    }

    override fun onDestroy() {
        super.onDestroy()
        tournamentExpiredPopUp = null
    }

    /**
     * Undoes what onResume starts, so presenter callbacks and timer ticks stop while the fragment
     * is not visible.
     */
    override fun onPause() {
        super.onPause()
        timer.stop()
        hero.setAutoScroll(false)
        homePresenter.detachView()
    }

    override fun onResume() {
        super.onResume()

        // With no attached activity, the tournament counts as not expired. The fourth loadHomePage
        // argument is the negation, so it is true only for a live tournament.
        val isTourExpired = mainActivity?.isTournamentExpired() ?: false
        progressDialog?.show()
        homePresenter.loadHomePage(refreshIntervalSeconds, false, false, !isTourExpired)
        playPending = true

        // Called after the load request; the hero auto-scroll and scroll-to-top then reset the
        // screen on every resume.
        homePresenter.onViewResumed()
        hero.setAutoScroll(true)
        svContainer.fullScroll(ScrollView.FOCUS_UP)
    }

    override fun afterActionGamePlayedAlready() {}

    override fun updateHomeScreen(
        tournamentId: Int?,
        disp: Int?,
        desc: Int?,
        titl: Int?,
        currency_id: Int?,
        league_id: Int?,
        over: Boolean,
        top_day: MutableList<SpinResultWinner>?,
        top_week: MutableList<SpinResultWinner>?,
        top_month: MutableList<SpinResultWinner>?,
        top_all: MutableList<SpinResultWinner>?,
        end_time: Long?,
        points: Int?,
        jackpot: Int?,
        super_cup_wins: Int?,
        life_feed: LifeFeedManager?,
        total_score: Int) {

        // The synthetic view lookup is null when the fragment has no view, so updates arriving
        // after the view is gone are ignored.
        if (homeContainer != null) {

            // Each of the four lists maps winners to a ScoreboardItem holding the name and the
            // formatted score. A null list yields an empty list, and a null name or score throws
            // NullPointerException.
            val daily: ArrayList<ScoreboardItem> = arrayListOf()
            top_day?.forEach { winner ->
                daily.add(
                    ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!))
                )
            }

            val weekly: ArrayList<ScoreboardItem> = arrayListOf()
            top_week?.forEach { winner ->
                weekly.add(
                    ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!))
                )
            }

            val monthly: ArrayList<ScoreboardItem> = arrayListOf()
            top_month?.forEach { winner ->
                monthly.add(
                    ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!))
                )
            }

            val allTime: ArrayList<ScoreboardItem> = arrayListOf()
            top_all?.forEach { winner ->
                allTime.add(
                    ScoreboardItem(winner.name!!, StringUtils.formatNumber(winner.score!!))
                )
            }

            // Every nullable number here, and disp, desc and titl below, is force-unwrapped, so
            // the presenter must pass non-null values or this throws.
            val zledTotal = StringUtils.formatNumber(tournamentId!!)
            val zledJackpot = StringUtils.formatNumber(currency_id!!)
            val zledBonus = StringUtils.formatNumber(league_id!!)
            val zledTime = StringUtils.formatNumber(end_time!!)
            val zledRestaurant = StringUtils.formatNumber(points!!)
            val zledHeads = StringUtils.formatNumber(jackpot!!)
            val zledTails = StringUtils.formatNumber(super_cup_wins!!)

            // Arguments are positional; the lists go in the order daily, monthly, allTime, weekly.
            val scoreboard = ScoreboardsInfo(
                zledTotal,
                zledJackpot,
                zledBonus,
                daily,
                monthly,
                allTime,
                weekly,
                zledTime,
                zledRestaurant,
                zledHeads,
                zledTails,
                over,
                disp!!,
                desc!!,
                titl!!,
                total_score,
            )

            // The stats panel gets the scoreboard only when a life feed is present; otherwise the
            // built scoreboard is dropped.
            life_feed?.let {
                hsLifeFeedView.initView(life_feed)

                statsNavView?.setupData(scoreboard)
            }
        }
    }

    /**
     * When the tournament has expired, this hides the activity's progress and reloads the
     * tournament. Otherwise it starts a fresh load with the last flag false and re-arms
     * playPending.
     */
    override fun afterActionResult(pathName: String) {
        if (mainActivity?.isTournamentExpired() ?: false) {
            mainActivity?.hideProgressDialog()
            homePresenter.reloadTournament()
        } else {
            progressDialog?.show()
            homePresenter.loadHomePage(refreshIntervalSeconds, false, false, false)
            playPending = true
        }
    }

    override fun afterBackOnActionExecution() {}

    /**
     * Acts only when the tournament has expired; other errors leave the screen as it is.
     */
    override fun afterErrorOnActionExecution() {
        if (mainActivity?.isTournamentExpired() ?: false) {
            mainActivity?.hideProgressDialog()
            homePresenter.reloadTournament()
        }
    }

    override fun hideActivityProgress() {
        mainActivity?.hideProgressDialog()
    }

    override fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * The old popup is dismissed and removed from lifeCycleComposite before the new one is
     * registered with addLifeCycleView and shown. The callback, possibly null, becomes its
     * onRefresh.
     */
    override fun showTournamentExpiredPopUp(callback: (() -> Unit)?) {
        tournamentExpiredPopUp?.let {
            it.dismiss()
            lifeCycleComposite?.removeView(it)
        }

        tournamentExpiredPopUp = null
        val newPopUp = TournamentExpiredPopUp(context)
        tournamentExpiredPopUp = newPopUp

        addLifeCycleView(newPopUp)

        tournamentExpiredPopUp?.let {
            it.onRefresh = callback
            it.show()
        }
    }

    override fun initHomeViews(
        userName: String?,
        homePageInfo: HomePageInfo,
        isTournamentFinished: Boolean,
        shouldShowMultiMatchBanner: Boolean) {
        mainActivity?.let { mainActivity ->
            val tag = tag ?: ""
            // A null fragment tag is compared as an empty string; nothing is initialized unless
            // the activity reports this fragment as current.
            if (mainActivity.isCurrentFragment(tag)) {
                activity?.let {
                    mainActivity.setTournamentHeader(
                        homePageInfo.getTournamentRulesUrl(),
                        homePageInfo.getSweepsId(),
                    )
                    Timber.tag("Home").d("initViews")
                }
                homeContainer?.let {
                    // Replaces the %%Firstname%% placeholder with the user name. An empty header
                    // text or a null user name gives an empty header.
                    val headerText = if (!TextUtils.isEmpty(homePageInfo.getHeaderText()) && userName != null) {
                        homePageInfo.getHeaderText().replace("%%Firstname%%", userName)
                    } else {
                        ""
                    }

                    // The completion callback dismisses the progress dialog and reveals the
                    // container hidden in onActivityCreated.
                    hero.initializeView(headerText, homePageInfo.getHeaderImageUrls()) {
                        showContainer()
                    }

                    hero.setAutoScroll(true)

                    progress.placeStatusBelowGameTracker()

                    // Rounds are fixed at 7. tournamentFinished takes shouldShowMultiMatchBanner,
                    // while isTournamentFinished only picks the button label below. progress.width
                    // is 0 if the view has not been laid out yet.
                    progress.initializeView(
                        totalRounds = 7,
                        currentRoundNumber = homePageInfo.getFirstUnCompleteRound(),
                        tournamentFinished = shouldShowMultiMatchBanner,
                        isMultiMatch = false,
                        appWidth = progress.width)

                    val stringResourceId =
                        if (isTournamentFinished) {
                            2131755641
                        } else {
                            2131755642
                        }

                    // Auto-sizing is applied after the text is set, so whichever label was chosen
                    // fits the button uniformly.
                    btnPlay.setText(stringResourceId)
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(btnPlay, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

                    btnPlay.setOnClickListener {
                        onPlayButtonClick().invoke()
                    }

                    val baseUrl = homePageInfo.getBaseUrl()

                    dailyEventsView.setupBanner(
                        baseUrl,
                        homePageInfo.getSlotsEventBanner(),
                        homePageInfo.getFirstUnCompleteRound(),
                        homePageInfo.getSlotHomeBanners(),
                        homePageInfo.getSlotHome2MMBanner())

                    dailyEventsView.hideSeparators()
                    dailyEventsView.fillBannerImage()
                }
            }
        }
    }

    override fun onTimerFinished() {}

    /**
     * Unlike the load paths, this reload does not re-arm playPending.
     */
    override fun reloadHomeData() {
        progressDialog?.show()
        homePresenter.reloadHomePage(refreshIntervalSeconds, true)
    }

    override fun showOptionDialog(
        titleResId: Int,
        optionLabel: String,
        callback: () -> Unit) {
        // The factory may return null, in which case no dialog is shown.
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, titleResId, optionLabel, callback)?.dialog?.show()
    }

    override fun showErrorDialogFromResource(errorMessageResourceId: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, errorMessageResourceId)?.dialog?.show()
    }

    override fun startTournamentTimer(time: Long) {
        // This fragment is the observer, and its onTimerFinished is empty, so expiry has no effect
        // here.
        timer?.initTimer(time, this)
    }

    /**
     * Each call returns a new lambda, and callers invoke it at once. playPending is read at invoke
     * time, so only the first tap after a load shows progress and calls onPlayClicked.
     */
    private fun onPlayButtonClick(): () -> Unit = {
        if (playPending) {
            progressDialog?.show()
            playPending = false
            homePresenter.onPlayClicked()
        }
    }

    /**
     * Runs from the hero's initialization callback, pairing the progress dismissal with making the
     * content visible.
     */
    private fun showContainer() {
        dismissProgress()
        clContainer.visibility = android.view.View.VISIBLE
    }
}
