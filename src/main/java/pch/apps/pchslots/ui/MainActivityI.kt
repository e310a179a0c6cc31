/*
 * Declares what the main activity exposes to the rest of the app: nav bar and progress control,
 * sweepstakes and tournament headers, token award animation, and fragment back-stack navigation.
 * Nested types add the home screen states, a back-press listener contract and the names of the two
 * back-press events.
 */
package pch.apps.pchslots.ui

import android.os.Bundle
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment

interface MainActivityI {
    fun updateSweepstakesVisibility(showSweepstakes: Boolean)
    fun showNavBar()
    fun hideProgressDialog()
    fun isTournamentExpired(): Boolean
    fun onHomeScreenCreated()
    fun onSlotMachineShown()
    fun hideNavigation()
    fun setTournamentHeader(title: String, subtitle: String)
    fun onPresenterDetach()
    fun setSweepsHeader(title: String?)
    fun showFullScreenSweep(args: Bundle?)
    fun setSweepsWallListener()
    fun popAndNavigate(popFragBackStack: Int, destination: Int, cameFrom: Bundle?)
    fun showTokenAwardedAnimation(
        amount: Long,
        args: Bundle,
        onAnimationFinishedListener: TokenAwardedFragment.AnimationListener
    )

    fun isCurrentFragment(tag: String): Boolean

    fun isPresenterActive(): Boolean

    fun popFragmentAndNavigate(popFragBackStack: Int, destText: Int)

    fun popBackAndNavigate(backCount: Int, destText: Int)

    enum class HomeStates {
        LOADED_HOME, RECOVER_PASSWORD, NO_SUBSCREEN
    }

    /**
     * Marker interface with no methods; instances are registered through
     * addBeforeBackPressListener.
     */
    interface MainActivityBeforeBackPressListener

    /**
     * Lets a listener switch back handling on or off and report whether it consumed a back press.
     */
    interface MainActivityEventListener {
        fun setBackPressEnabled(enable: Boolean)

        fun isBackPressEnabled(): Boolean

        fun onBackPressed()

        fun consumeBackPress(): Boolean

        fun addBeforeBackPressListener(listener: MainActivityBeforeBackPressListener)
    }

    /**
     * ON_BACK_PRESS and BEFORE_BACK_PRESS name the two phases of back-press handling.
     */
    enum class MainActivityEvents {
        ON_BACK_PRESS,
        BEFORE_BACK_PRESS
    }
}
