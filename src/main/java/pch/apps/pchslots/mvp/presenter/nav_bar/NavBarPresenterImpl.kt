package pch.apps.pchslots.mvp.presenter.nav_bar

import android.util.Pair
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.GetVipStatusUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.LevelIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarFetchUserDetailsUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.NavBarInitialCheckUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.RewardsIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.TokensIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.VipIconClickUseCase
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.NavBarLevelDetails
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.UserBadgeStatus
import pch.apps.pchslots.mvp.model.vip.VipStatus
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.nav_bar.NavBarView
import pch.apps.pchslots.utils.cons.Constants
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Presenter implementation for nav bar
 *
 * @param pathInterface - Interface for navigation logic.
 * @param mNavBarFetchUserDetailsUseCase - Usecase to fetch user details.
 * @param mVipIconClickUseCase - Usecase to get content for vip drop down.
 * @param mGetVipStatusUseCase - Usecase to get vip badge status.
 * @param mNavBarInitialCheckUseCase - Usecase for handle initial status of user.
 * @param levelIconClickUseCase - Usecase to handle on click and fetch data for level icon
 * @param rewardsIconClickUseCase - Usecase to handle on click of rewards icon.
 * @param tokensIconClickUseCase - UseCase to handle on click of tokens icon.
 */
class NavBarPresenterImpl(
        pathInterface: ActionPathHelper,
        private val mNavBarFetchUserDetailsUseCase: NavBarFetchUserDetailsUseCase,
        private val mVipIconClickUseCase: VipIconClickUseCase,
        private val mGetVipStatusUseCase: GetVipStatusUseCase,
        private val mNavBarInitialCheckUseCase: NavBarInitialCheckUseCase,
        private val levelIconClickUseCase: LevelIconClickUseCase,
        private val rewardsIconClickUseCase: RewardsIconClickUseCase,
        private val tokensIconClickUseCase: TokensIconClickUseCase
) : RX1PresenterImpl<NavBarView>(pathInterface), NavBarPresenter {

    /**
     * A VIP click that could not be served because data was missing or a check was running. Only
     * the latest click is kept. It is replayed once after the badge status loads, then cleared.
     */
    private var pendingVipData: VipPendingData? = null
    private var toolbarType: ToolbarType? = null
    private var sessionActive: Boolean = false
    private var vipStatus: VipStatus? = null
    /**
     * True from the start of refreshVipStatus until its check succeeds or fails. While true, VIP
     * clicks are deferred into pendingVipData.
     */
    private var initializing: Boolean = false

    /**
     * On click event on Rewards icon
     */
    override fun onRewardsIconClicked() {
        subscribeCompletableWithRetry(
                rewardsIconClickUseCase.onClickEvent().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                { view?.openRewardsDropDown() },
                { handleError(this@NavBarPresenterImpl, it) }
        )
    }

    /**
     * Refreshed vip status
     *
     * Vip badge - Show vip badge only if fetchBadge is true
     *
     * @param fetchBadge - Indicate if we want to fetch vip badge
     */
    override fun refreshVipStatus(fetchBadge: Boolean) {
        // Set before the check starts so a VIP click during the check is deferred, not shown with
        // stale data.
        initializing = true
        val observable = mNavBarInitialCheckUseCase.doCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(observable, { active ->
            initializing = false
            sessionActive = active
            val newToolbarType = if (sessionActive) ToolbarType.REWARDS else ToolbarType.GUEST
            // The view is only touched when the toolbar type changes. Repeated refreshes with the
            // same session state call neither hideVipBadge nor showNavButtons again.
            if (toolbarType != newToolbarType) {
                toolbarType = newToolbarType
                when (newToolbarType) {
                    ToolbarType.GUEST -> view?.showGuestToolbar()
                    ToolbarType.REWARDS -> view?.showRewardsToolbar()
                }
            }

            // Guests, or calls with fetchBadge false, skip the badge fetch. vipStatus then keeps
            // its previous value, which may be null.
            if (sessionActive && fetchBadge) {
                val levelIdObservable = mNavBarFetchUserDetailsUseCase.userDetailsCached()
                        .map { userDetails -> userDetails.userLevel!!.getlevelId().lowercase() }
                        .subscribeOn(Schedulers.io())

                val vipBadgeStatusObservable = mGetVipStatusUseCase.vipBadgeStatus
                        .subscribeOn(Schedulers.io())

                val subscribe = Observable
                        .zip(levelIdObservable, vipBadgeStatusObservable, { levelId, badgeStatus ->
                            Pair<String, UserBadgeStatus>(levelId, badgeStatus)
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                subscribeWithCallbacks(subscribe, { data: Pair<String, UserBadgeStatus> ->
                    val levelId = data.first
                    val userBadgeStatus = data.second
                    val vipStatus = userBadgeStatus.vipBadgeStatus
                    // The badge status must carry a non-null show flag; `!!` throws otherwise.
                    val showVipBadge = userBadgeStatus.show!!
                    val initials = userBadgeStatus.initials
                    this@NavBarPresenterImpl.vipStatus = VipStatus(levelId, vipStatus, showVipBadge, initials)
                    view?.refreshUserIconAndVipBadge(data.first, userBadgeStatus.vipBadgeStatus, userBadgeStatus.show!!, userBadgeStatus.initials)

                    // A deferred VIP click is replayed only here, so it waits until an active
                    // session loads its badge status.
                    pendingVipData?.let { pendingData ->
                        onStatusIconClicked(pendingData.automaticCloseEnable, pendingData.notifyRequired)
                        pendingVipData = null
                    }
                }, { handleError(this@NavBarPresenterImpl, it) })
            }
        }, {
            // Cleared on failure too, or every later VIP click would stay deferred.
            initializing = false
            handleError(this@NavBarPresenterImpl, it)
        })
    }

    /**
     * On click event on Level up icon
     */
    override fun onUserLevelIconClicked() {
        subscribeSingle(levelIconClickUseCase.onClickEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), { data: NavBarLevelDetails ->
            if (!data.isGuest) {
                val userDetails: UserDetails? = data.userDetails
                if (userDetails != null) {
                    if (userDetails.pendingLevelUpWheelFlag) {
                        view?.openUserLevelUpDropDown()
                    } else {
                        view?.openUserLevelDropDown()
                    }
                }
            }
        }, { handleError(this@NavBarPresenterImpl, it) })
    }

    /**
     * On click event on Tokens icon
     *
     * Token icon - Handle click on tokens
     */
    override fun onTokenIconClicked() {
        subscribeSingle(tokensIconClickUseCase.onClickEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), {
            //if doAction -> true we do nothing on click
            //if doAction -> false we open the token status
            if (!it) {
                // A false result (signed-in user) opens the token status; true does nothing.
                view?.openTokenStatusDropDown()
            }
        }, { handleError(this@NavBarPresenterImpl, it) })
    }

    /**
     * On click event on Vip Icon
     *
     * @param addAutoCloseDrawer - Add auto close behavior to drawer if true
     * @param delivery - Set delivery while vip status for showing delayed notification
     */
    override fun onStatusIconClicked(addAutoCloseDrawer: Boolean, delivery: Boolean) {
        subscribeWithCallbacks(mVipIconClickUseCase.onClickEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), { data ->
            if (data != null && !initializing) {
                // Both parts of the VIP data must be non-null; `!!` throws otherwise.
                view?.showVipStatus(data.first!!, data.second!!, addAutoCloseDrawer, delivery)
            } else {

                var message = "Skipping vip drop down. "
                message += "Vip data: ${if (data != null) "SUCCESS" else { "FAILED" }}. "
                message += "Initialization in progress: ${if (initializing) "TRUE" else {
                    "FALSE"
                }}"

                Timber.d(message)
                pendingVipData = VipPendingData(addAutoCloseDrawer, delivery)
            }
        }, {
            // Every failure here shows the general error, with no separate network case as in
            // handleError.
            view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
        })
    }

    /**
     * Returns the current vip status
     *
     * @return - Vip status
     */
    override fun getVipStatus(): VipStatus? {
        return vipStatus
    }

    /**
     * Key of the default user level
     *
     * @return String default level key.
     */
    override fun getDefaultLevel(): String {
        return "user_level_default"
    }

    /**
     * Handle error from a request
     *
     * @param impl - Presenter implementation.
     * @param e - receiving error.
     */
    private fun handleError(impl: NavBarPresenterImpl, e: Throwable) {
        // HttpException maps to NETWORK_ERROR. Everything else is logged and maps to
        // UNKNOWN_GENERAL_ERROR. Both show a dialog only if a view is attached, and both print the
        // stack trace.
        val error: Constants.ERRORS

        if (e is HttpException) {
            error = Constants.ERRORS.NETWORK_ERROR
            val view = impl.view
            view?.showErrorDialogFromResource(error.code)
        } else {
            error = Constants.ERRORS.UNKNOWN_GENERAL_ERROR
            Timber.d("Error: %s", e.toString())
            impl.view?.showErrorDialogFromResource(error.code)
        }
        e.printStackTrace()
    }

    /**
     * REWARDS for an active session, GUEST otherwise. Used only to detect changes between
     * refreshes.
     */
    private enum class ToolbarType {
        GUEST,
        REWARDS
    }

    /**
     * Value holder whose equality and hash use both flags. Example hashes: (true, false) gives
     * 31*1+0 = 31, (true, true) gives 32, and (false, true) gives 1.
     */
    private class VipPendingData(val automaticCloseEnable: Boolean, val notifyRequired: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VipPendingData) return false

            if (automaticCloseEnable != other.automaticCloseEnable) return false
            if (notifyRequired != other.notifyRequired) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (automaticCloseEnable) 1 else 0
            result = 31 * result + if (notifyRequired) 1 else 0
            return result
        }

        override fun toString(): String = "VipPendingData(automaticCloseEnable=$automaticCloseEnable, notifyRequired=$notifyRequired)"
    }
}
