/*
 * Hosts the app bar's toolbar, swaps between guest and rewards toolbar content, and opens or
 * closes drop-downs tied to the toolbar icons. A presenter, injected through the inner
 * DaggerNavBarInjector when the view attaches, drives the bar through the NavBarView methods, and
 * the click listeners call back into that presenter. Handler interfaces set from outside take care
 * of opening drop-downs, drawer access, dashboard loading and ready notices. The shared state is
 * toolbarContent, the stored icon visibilities and currentDropDownTag, which showDropDown and
 * dismissModal keep in step. Lifecycle calls are passed on to the toolbar overlay.
 */
package pch.apps.pchslots.ui.common

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import com.google.android.material.appbar.AppBarLayout
import icepick.Icepick
import icepick.State
import javax.inject.Inject
import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.common.UserBadgeData
import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus
import pch.apps.pchslots.mvp.model.vip.VipStatus
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.nav_bar.NavBarPresenter
import pch.apps.pchslots.mvp.view.nav_bar.NavBarView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment
import pch.apps.pchslots.ui.drop_down.vip.VipStatusFragment
import pch.apps.pchslots.ui.hamburger_menu.HamburgerMenu
import pch.apps.pchslots.ui.toolbar.BackgroundColorToggler
import pch.apps.pchslots.ui.toolbar.HeaderView
import pch.apps.pchslots.ui.toolbar.ToolbarOverlay
import pch.apps.pchslots.ui.toolbar.content.GuestToolbarContent
import pch.apps.pchslots.ui.toolbar.content.RewardsToolbarContent
import pch.apps.pchslots.ui.toolbar.content.ToolbarContent
import pch.apps.pchslots.ui.toolbar.token.TokenIcon
import timber.log.Timber

class NavBar(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs), NavBarView, LifeCycleView {
    /**
     * Supplies the current fragment and opens drop-downs by tag; without it, showDropDown records
     * the tag but opens nothing, and dismissModal returns early.
     */
    internal var navBarContextHandler: NavBarContextHandler? = null
    internal var drawerHandler: DrawerHandler? = null
    internal var dashBoardLoaderHandler: DashBoardLoaderHandler? = null
    private var viewReadyNotificationHandler: ViewReadyNotificationHandler? = null
    internal var animationDismissHandler: AnimationDismissHandler? = null

    /**
     * Icepick saves and restores this with the view state, so the key that the injector sets
     * survives view recreation.
     */
    @JvmField
    @State
    var mComponentKey: String? = null

    /**
     * Setter-injected and null until injection, which is why the click listeners and getVipStatus
     * check it before use.
     */
    @set:Inject
    var mPresenter: NavBarPresenter? = null
    /**
     * Reading it before injection throws, as with any lateinit; refreshUserIconAndVipBadge,
     * getTokenColor and both dialogs depend on it.
     */
    @Inject
    lateinit var mResourceHandler: ResourceHandler

    /**
     * Replaced as a whole by showGuestToolbar or showRewardsToolbar and null until one of them
     * runs, so every access is null-guarded.
     */
    internal var toolbarContent: ToolbarContent? = null

    /**
     * Tag of the drop-down that is open now, or null when none is; showDropDown sets it, and
     * dismissModal clears it when the closing fragment's tag matches.
     */
    internal var currentDropDownTag: String? = null

    /**
     * Set only when a different drop-down is requested while one is open, together with its
     * arguments and background toggler.
     */
    internal var pendingDropDownTag: String? = null
    internal var pendingDropDownBundle: Bundle? = null
    internal var pendingBackgroundColorToggler: BackgroundColorToggler? = null

    internal var tokenAwardListener: TokenAwardedFragment.AnimationListener? = null
    /**
     * Defaults to a no-op, so it can be invoked before anything is assigned.
     */
    internal var mRewardedVideoTokenAwardDropDownListener: () -> Unit = { }

    /**
     * Built and inflated during construction. Property initializers run in declaration order, so
     * iconStatuses below is still null while inflateView runs; the icon visibility methods accept
     * a null map.
     */
    private var injector: DaggerNavBarInjector? = DaggerNavBarInjector().also { it.inflateView(this, true) }

    /**
     * Last visibility requested for each icon type, applied again each time new toolbar content is
     * installed.
     */
    private var iconStatuses: MutableMap<IconType, IconStatus>? = HashMap()

    /**
     * Installs toolbarContent into the toolbar. The view with id toolbarContent is removed first,
     * and both show methods give the new content that id, so each swap replaces the old content
     * instead of stacking on it. The icons then take their stored visibility, because new content
     * knows nothing of earlier setIconVisibility calls.
     */
    fun setUpToolbarContent() {
        if (toolbarContent != null) {
            toolbarContent!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            clipChildren = false
            getToolbar().removeView(getToolbar().findViewById(R.id.toolbarContent))
            getToolbar().addView(toolbarContent)
            // The index picks the action in ToolbarIconClickListener: 0 for rewards, 1 for status,
            // 2 for loading the dashboard.
            toolbarContent?.getRewardsIcon()?.setOnClickListener(
                ToolbarIconClickListener(0, this))
            toolbarContent?.getStatusIcon()?.setOnClickListener(
                ToolbarIconClickListener(1, this))
            toolbarContent?.getPchIcon()?.setOnClickListener(
                ToolbarIconClickListener(2, this))
            if (toolbarContent != null) {
                // A type that was never set falls back to GONE; for example, REWARDS stays hidden
                // unless setIconVisibility(REWARDS, VISIBLE) ran earlier.
                toolbarContent!!.getRewardsIcon()?.visibility = getIconVisibility(IconType.REWARDS)
                toolbarContent!!.getStatusIcon()?.visibility = getIconVisibility(IconType.USER_STATUS)
                toolbarContent!!.getTokenIcon()?.visibility = getIconVisibility(IconType.TOKEN)
                toolbarContent!!.getUserLevelIcon()?.visibility = getIconVisibility(IconType.USER_LEVEL)
                toolbarContent!!.getPchIcon()?.visibility = getIconVisibility(IconType.PCH_ICON)
            }
        }
    }

    /**
     * Records the visibility first so it survives later content swaps, then applies it at once if
     * content exists.
     */
    fun setIconVisibility(type: IconType, iconVisibility: Int) {
        iconStatuses?.put(type, IconStatus(iconVisibility, ""))
        if (toolbarContent != null) {
            // PCH_ICON falls into the empty branch: it is stored, but it is shown or hidden only
            // at the next setUpToolbarContent.
            when (type) {
                IconType.REWARDS -> toolbarContent!!.getRewardsIcon()?.visibility = iconVisibility
                IconType.USER_STATUS -> toolbarContent!!.getStatusIcon()?.visibility = iconVisibility
                IconType.USER_LEVEL -> toolbarContent!!.getUserLevelIcon()?.visibility = iconVisibility
                IconType.TOKEN -> toolbarContent!!.getTokenIcon()?.visibility = iconVisibility
                else -> {
                }
            }
        }
    }

    /**
     * getActivity must find an Activity in the context chain, or the !! throws. The token and
     * user-level listeners are specific to this content type; setUpToolbarContent then adds the
     * rewards, status and index-2 listeners that both types share.
     */
    override fun showGuestToolbar() {
        val toolbarContent = GuestToolbarContent(getActivity(context)!!)
        this@NavBar.toolbarContent = toolbarContent
        toolbarContent.id = R.id.toolbarContent
        toolbarContent.getTokenIcon()?.setOnClickListener(
            GuestToolbarClickListener(0, this))
        toolbarContent.getUserLevelIcon()?.setOnClickListener(
            GuestToolbarClickListener(1, this))
        setUpToolbarContent()
    }

    override fun showRewardsToolbar() {
        val toolbarContent = RewardsToolbarContent(getActivity(context)!!)
        this@NavBar.toolbarContent = toolbarContent
        toolbarContent.id = R.id.toolbarContent
        toolbarContent.getTokenIcon()?.setOnClickListener(
            RewardsToolbarClickListener(0, this))
        toolbarContent.getUserLevelIcon()?.setOnClickListener(
            RewardsToolbarClickListener(1, this))
        setUpToolbarContent()
    }

    /**
     * Returns the stored visibility when the map, the entry and its status are all present; if any
     * of them is missing, the result is GONE.
     */
    fun getIconVisibility(type: IconType): Int {
        if (iconStatuses != null && iconStatuses!![type] != null
            && iconStatuses!![type]!!.status != null
        ) {
            return iconStatuses!![type]!!.status!!
        }
        return GONE
    }

    override fun openRewardsDropDown() {
        showDropDown(DROP_DOWN_REWARDS, null, toolbarContent?.getRewardsIcon())
    }

    /**
     * Closes the drop-down fragment reported by navBarContextHandler; with no handler, or a
     * fragment that is not a DropDown, nothing happens. The flag both sets iconsEnabled and picks
     * how the token overlay is cleared.
     */
    fun dismissModal(closingOtherDropDown: Boolean) {
        Timber.d("dismissModal")
        var fragment: Fragment? = null
        if (navBarContextHandler != null) {
            fragment = navBarContextHandler!!.fragment
        }
        if (fragment == null || fragment !is DropDown) {
            return
        }
        // showDropDown passes false here, so the icons stay disabled while one drop-down closes to
        // make way for another.
        enableNavBarButtons(closingOtherDropDown)
        val dropDown = fragment as DropDown?
        val tag = fragment.tag
        // Only the tracked drop-down clears currentDropDownTag and resets the icon backgrounds
        // after the delay; a fragment with any other tag leaves both alone.
        if (tag != null && tag == currentDropDownTag) {
            currentDropDownTag = null
            if (toolbarContent != null) {
                toolbarContent!!.updateTogglers(DUR_TOLLBAR_COLOR_RESET_DELAY, 0L)
            }
        }
        if (TextUtils.equals(
                tag,
                DROP_DOWN_TOKEN_AWARDED
            ) || TextUtils.equals(
                tag,
                DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD
            )
        ) {
            // true hides the overlay at once: the background is faded and hidden, the counter
            // cover snaps to the counter background's right edge, and the views are reset. false
            // plays the outro animation instead.
            if (closingOtherDropDown) {
                val toolbarOverlay =
                    findViewById<ToolbarOverlay>(R.id.toolbarOverlay)
                toolbarOverlay.findViewById<RelativeLayout>(R.id.backgroundRL).alpha = 0f
                toolbarOverlay.findViewById<View>(R.id.counterCover).right =
                    toolbarOverlay.findViewById<View>(R.id.counterBackground).right
                toolbarOverlay.findViewById<View>(R.id.counterBackground).visibility = INVISIBLE
                toolbarOverlay.findViewById<RelativeLayout>(R.id.backgroundRL).visibility =
                    INVISIBLE
                toolbarOverlay.resetViews()
            } else {
                findViewById<ToolbarOverlay>(R.id.toolbarOverlay)
                    .startOutroAnimation()
            }
        }
        // The close happens last, after the tag and overlay state are updated.
        dropDown?.close()
    }

    fun enableNavBarButtons(enable: Boolean) {
        Timber.d("enableNavBarButtons %s", enable)
        if (toolbarContent != null) {
            toolbarContent!!.iconsEnabled = enable
        }
    }

    /**
     * Follows baseContext links until it reaches an Activity. Activity is itself a ContextWrapper,
     * hence the inner check. A context that is neither, or a chain that ends without an Activity,
     * gives null.
     */
    fun getActivity(context: Context?): Context? {
        if (context == null) {
            return null
        } else if (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            return getActivity(context.baseContext)
        }

        return null
    }

    override fun openTokenStatusDropDown() {
        showDropDown(DROP_DOWN_TOKEN_STATUS, null, toolbarContent?.getTokenIcon())
    }

    override fun showVipStatus(
        initials: String,
        level: String,
        visited: Boolean,
        allowReEnroll: Boolean
    ) {
        // The arguments are built before the guard, and getTokenColor needs an Activity context,
        // so this throws without one even when the guard would have returned.
        val args = VipStatusFragment.createArguments(
            visited,
            allowReEnroll,
            getTokenColor(getActivity(context), level),
            initials
        )
        // Returns when there is no status icon, or when icons are disabled, as they are while
        // another drop-down is open.
        if (toolbarContent?.getStatusIcon() == null || toolbarContent != null && !toolbarContent!!.iconsEnabled) {
            return
        }
        showDropDown(DROP_DOWN_VIP, args, toolbarContent!!.getStatusIcon())
    }

    override fun openUserLevelDropDown() {
        showDropDown(DROP_DOWN_USER_LEVEL, null, toolbarContent?.getUserLevelIcon())
    }

    override fun openUserLevelUpDropDown() {
        showDropDown(DROP_DOWN_USER_LEVEL_UP, null, toolbarContent?.getUserLevelIcon())
    }

    override fun onStarted() {}

    fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    fun getTokenLockAnimator(): Animator? {
        return toolbarContent?.getTokenLockAnimation()
    }

    fun getHeader(): HeaderView {
        return findViewById(R.id.appBarHeader)
    }

    fun getVipStatus(): VipStatus? {
        return if (mPresenter != null) {
            mPresenter!!.getVipStatus()
        } else {
            null
        }
    }

    /**
     * Null until toolbar content is installed.
     */
    val tokenView: TokenIcon?
        get() = toolbarContent?.getTokenIcon()

    fun setAnimationDismissHandler(animationDismissHandler: AnimationDismissHandler) {
        this.animationDismissHandler = animationDismissHandler
    }

    fun setDashBoardLoaderHandler(dashBoardLoaderHandler: DashBoardLoaderHandler) {
        this.dashBoardLoaderHandler = dashBoardLoaderHandler
    }

    fun setDrawerHandler(drawerHandler: DrawerHandler) {
        this.drawerHandler = drawerHandler
    }

    fun setNavBarContextHandler(navBarContextHandler: NavBarContextHandler) {
        this.navBarContextHandler = navBarContextHandler
    }

    fun setViewReadyNotificationHandler(viewReadyNotificationHandler: ViewReadyNotificationHandler) {
        this.viewReadyNotificationHandler = viewReadyNotificationHandler
    }

    /**
     * The Activity must be a ComponentExposer or the cast throws; its component key attaches the
     * injector. The ready handler is told only after attachView returns.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        injector?.attachView((getActivity(context) as ComponentExposer).componentKey, this)
        if (viewReadyNotificationHandler != null) {
            viewReadyNotificationHandler!!.onViewReady()
        }
    }

    /**
     * Lifecycle calls go only to the toolbar overlay; onStarted does nothing.
     */
    override fun onDestroy() {
        findViewById<ToolbarOverlay>(R.id.toolbarOverlay).onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with attachView in onAttachedToWindow.
        injector?.detachView()
    }

    override fun onPause() {
        findViewById<ToolbarOverlay>(R.id.toolbarOverlay).onPause()
    }

    @Override
    override fun onRestoreInstanceState(state: Parcelable) {
        // Icepick takes the @State fields out of its wrapper and hands the inner state to the
        // superclass.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state))
    }

    override fun onResume() {
        findViewById<ToolbarOverlay>(R.id.toolbarOverlay).onResume()
    }

    @Override
    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the superclass state together with mComponentKey; onRestoreInstanceState undoes
        // this.
        return Icepick.saveInstanceState(this, super.onSaveInstanceState())
    }

    override fun onStop() {
        findViewById<ToolbarOverlay>(R.id.toolbarOverlay).onStop()
    }

    override fun refreshUserIconAndVipBadge(
        level: String,
        vipStatus: VipBadgeStatus,
        visited: Boolean,
        userInitials: String
    ) {
        // The drawable is found by name; for example, level "3" looks up "user_level_3".
        val resourceName = RES_USER_LEVEL_ + level
        val icon = mResourceHandler.getDrawableId(resourceName)
        Timber.d("refreshUserIconAndVipBadge level:%s  and  resource: %s", level, icon)
        toolbarContent?.getUserLevelIcon()?.setUserLevelImage(icon)
        // The color is looked up only when visited is true; the not-visited branch never uses it.
        val color: Int = if (visited) getTokenColor(getActivity(context), level) else 0
        if (visited) {
            toolbarContent?.getStatusIcon().let { it ->
                it?.visibility = VISIBLE
                // Only the AVERAGE badge shows the initials and the level color; the VIP and
                // VIP_ELITE badges get empty text and color 0.
                when (vipStatus) {
                    VipBadgeStatus.AVERAGE ->
                        it?.setUpBadge(UserBadgeData(R.drawable.re_badge_avg, userInitials, color, VipBadgeStatus.AVERAGE.name))
                    VipBadgeStatus.VIP ->
                        it?.setUpBadge(UserBadgeData(R.drawable.re_badge_vip, "", 0, VipBadgeStatus.VIP.name))
                    VipBadgeStatus.VIP_ELITE ->
                        it?.setUpBadge(UserBadgeData(R.drawable.re_badge_vip_elite, "", 0, VipBadgeStatus.VIP_ELITE.name))
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            toolbarContent?.getStatusIcon()?.visibility = INVISIBLE
        }
    }

    @ColorInt
    fun getTokenColor(context: Context?, level: String): Int {
        var mainColor = mResourceHandler.getColorId(level)
        if (mainColor == 0) {
            mainColor = mResourceHandler.getColorId(mPresenter?.getDefaultLevel() ?: "")
        }
        return ContextCompat.getColor(context!!, mainColor)
    }

    fun setOverlayTokens(tokens: Long) {
        findViewById<ToolbarOverlay>(R.id.toolbarOverlay).setValue(tokens)
    }

    /**
     * Every request first closes the drawer and disables the icons. With nothing open, the tag is
     * recorded and opened. Asking for the open tag again resets the backgrounds and closes it, so
     * it acts as a toggle. A different tag is kept as pending and the open drop-down is closed.
     */
    fun showDropDown(
        tag: String,
        args: Bundle?,
        iconForBackground: BackgroundColorToggler?
    ) {
        closeNavigationViewIfOpen()
        enableNavBarButtons(false)

        if (currentDropDownTag == null) {
            currentDropDownTag = tag
            if (toolbarContent != null) {
                toolbarContent!!.toggler = iconForBackground
                toolbarContent!!.toolbarTag = tag
            }
            navBarContextHandler?.openDropDown(tag, args)
        } else {
            if (tag == currentDropDownTag) {
                if (toolbarContent != null) {
                    toolbarContent!!.updateTogglers(DUR_TOLLBAR_COLOR_RESET_DELAY, 0)
                }
            } else {
                // Another drop-down is open: remember the requested one while the current closes.
                pendingDropDownTag = tag
                pendingDropDownBundle = args
                pendingBackgroundColorToggler = iconForBackground
            }
            // false keeps the icons disabled and plays the overlay outro rather than resetting it.
            dismissModal(false)
        }
    }

    override fun showErrorDialogFromResource(resourceId: Int) {
        ErrorDialogFactory.createErrorDialog(this, mResourceHandler, resourceId).dialog.show()
    }

    override fun showOptionDialog(
        resourceId: Int,
        optionLabel: String,
        callback: () -> Unit
    ) {
        ErrorDialogFactory.createOptionDialog(this, mResourceHandler, resourceId, optionLabel, callback).dialog.show()
    }

    /**
     * Closes the hamburger drawer with animation, but only when it is visible at the start edge;
     * with no drawer handler, nothing happens.
     */
    private fun closeNavigationViewIfOpen() {
        if (drawerHandler != null) {
            // Assumes any DrawerHandler set here is a NavigationDrawerHandler, otherwise the
            // cast throws.
            val hamburgerMenu: HamburgerMenu = (drawerHandler as NavigationDrawerHandler).navigationView.mHamburgerMenu
            if (hamburgerMenu.findViewById<DrawerLayout>(R.id.hamburgerMenuDrawer).isDrawerVisible(
                    Gravity.START
                )
            ) {
                hamburgerMenu.findViewById<DrawerLayout>(R.id.hamburgerMenuDrawer).closeDrawer(
                    Gravity.START,
                    true
                )
            }
        }
    }

    /**
     * text is only a constructor parameter; status is the only value kept.
     */
    class IconStatus(var status: Int?, text: String)

    enum class IconType {
        PCH_ICON, USER_STATUS, USER_LEVEL, TOKEN, REWARDS
    }

    interface NavBarContextHandler {
        val fragment: Fragment?
        fun onDismiss()
        fun openDropDown(dropDownTag: String, dropDownArguments: Bundle?)
    }

    interface DrawerHandler

    interface DashBoardLoaderHandler {
        fun loadDashboard()
    }

    interface ViewReadyNotificationHandler {
        fun onViewReady()
    }

    interface AnimationDismissHandler {
        fun onAnimationDismissed(dropDownTag: String?)
    }

    /**
     * Connects NavBar to BaseDaggerView by supplying the layout, context, view and presenter. It
     * reads and writes the component key through mComponentKey, which Icepick persists.
     */
    inner class DaggerNavBarInjector :
        BaseDaggerView<NavBarView, NavBar, ActivityViewInjectorComponent, ActivityInjectorComponent>() {
        private val injectorContext: Context = this@NavBar.context

        // Layout resource of the nav bar.
        private val layoutResId: Int = 2131427541
        private val navBarView: NavBarView = this@NavBar

        override fun createComponent(parentComponent: ActivityInjectorComponent): ActivityViewInjectorComponent {
            return parentComponent.getActivityViewInjector()
        }

        override fun getComponentKey(): String? {
            return mComponentKey
        }

        override fun getViewContext(): Context {
            return injectorContext
        }

        override fun getLayoutId(): Int {
            return layoutResId
        }

        override fun getPresenter(): Presenter<NavBarView> {
            // Throws if called before the presenter is injected.
            return mPresenter!!
        }

        override fun getView(): NavBarView {
            return navBarView
        }

        override fun injectComponent(component: ActivityViewInjectorComponent, container: NavBar) {
            // Injects the fields of the outer NavBar.
            component.injectNavBar(this@NavBar)
        }

        override fun setComponentKey(componentKey: String) {
            mComponentKey = componentKey
        }
    }

    companion object {
        /**
         * Delay passed to updateTogglers whenever the toolbar backgrounds are reset after a
         * drop-down closes or is toggled off.
         */
        private const val DUR_TOLLBAR_COLOR_RESET_DELAY = 600L
        private const val DROP_DOWN_VIP = "DROP_DOWN_VIP"
        private const val DROP_DOWN_TOKEN_STATUS = "DROP_DOWN_TOKEN_STATUS"
        private const val DROP_DOWN_REWARDS = "DROP_DOWN_REWARDS"
        private const val DROP_DOWN_USER_LEVEL = "DROP_DOWN_USER_LEVEL"
        private const val DROP_DOWN_USER_LEVEL_UP = "DROP_DOWN_USER_LEVEL_UP"
        /**
         * Drop-downs with these two tags also clear the toolbar overlay in dismissModal.
         */
        private const val DROP_DOWN_TOKEN_AWARDED = "DROP_DOWN_TOKEN_AWARDED"
        private const val DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD =
            "DROP_DOWN_REWARDED_VIDEO_TOKEN_AWARD"
        private const val RES_USER_LEVEL_ = "user_level_"
    }
}
