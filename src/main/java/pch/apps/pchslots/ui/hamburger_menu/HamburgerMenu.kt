/*
 * Implements a side drawer menu as a FrameLayout that inflates its own layout, gets its
 * dependencies from Dagger through a nested helper, and builds a RecyclerView adapter from a
 * MenuConfig. Clicks on adapter items go to the presenter. The presenter reports results back
 * through the view methods, which pass them on to the optional OptionsListener. The helper binds
 * to the presenter in onAttachedToWindow and unbinds in onDetachedFromWindow. The component key it
 * uses is kept across recreation through Icepick.
 */
package pch.apps.pchslots.ui.hamburger_menu

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import icepick.Icepick
import icepick.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.hamburger_menu.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.hamburger_menu.HamburgerMenuPresenter
import pch.apps.pchslots.mvp.view.hamburger_menu.HamburgerMenuView
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer

class HamburgerMenu(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0), HamburgerMenuView {
    override fun showErrorDialogFromResource(messageId: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, messageId).dialog.show()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state))
    }

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Assigned once in init, from the drawer of the inflated layout.
     */
    val drawer: DrawerLayout

    /**
     * This and the next two methods relay presenter results to the listener and do nothing when no
     * listener is set.
     */
    override fun onActionSelected(action: Action) {
        optionsListener?.onActionSelected(action)
    }

    override fun onHomeRequested() {
        optionsListener?.onHomeRequested()
    }

    override fun onSignRequested() {
        optionsListener?.onSignRequested()
    }

    override fun initMenu(menuConfig: MenuConfig) {
        val soundOptionLabel = resources.getString(R.string.sound)
        val devToolsTitle = resources.getString(R.string.dev_tools_title)
        val qaMenuTitle = resources.getString(R.string.qa_menu_title)
        val adsWallLabel = resources.getString(R.string.qa_menu_ads_wall)
        // Each label is used both as the item's text and as the value the presenter receives on
        // click, so one string identifies the item.
        val builder = HamburgerMenuAdapter.Builder(menuConfig)
            .setSignButtonClickListener {
                // The adapter is read at click time, so the sign text reflects its current state;
                // a click before an adapter is stored is ignored.
                this.adapter?.let {
                    this.presenter.onCloseButtonClicked(it.getSignButtonText(context))
                }
            }
            .setItemClickListener {
                this.presenter.executeMenuItem(it)
            }
            .enableSoundMenuItem(soundOptionLabel, soundPlayer.isControllerSoundEnabled) {
                this.presenter.onMenuItemClicked(soundOptionLabel)
            }

        // The ads wall entry is only offered in the test menu
        if (menuConfig.isTestMenu) {
            builder.enableAdsWallMenuItem(adsWallLabel) {
                this.presenter.onMenuButtonClicked(adsWallLabel)
            }
        }

        // The adapter is kept in a field so the sign button listener above can reach it.
        val menuAdapter = builder.build()
        adapter = menuAdapter
        rvHamburgerMenuOptionsList.layoutManager = LinearLayoutManager(context)
        rvHamburgerMenuOptionsList.adapter = menuAdapter
    }

    interface OptionsListener {
        fun onCloseRequested()
        fun onDrawerOpened()
        fun onSignRequested()
        fun onHomeRequested()
        fun onActionSelected(action: pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action)
    }

    /**
     * Supplies the base Dagger view with this view's layout, component lookup, injection target,
     * presenter and context.
     */
    internal inner class DaggerHamburgerMenuInjector : BaseDaggerView<HamburgerMenuView, ViewGroup, BaseComponent, BaseComponent>() {
        @LayoutRes
        public override fun getLayoutId(): Int = R.layout.hamburger_menu

        public override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            // Any parent component that is not an ActivityInjectorComponent makes this cast throw
            // ClassCastException.
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        public override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectHamburgerMenu(this@HamburgerMenu)
        }

        public override fun setComponentKey(componentkey: String) {
            mComponentKey = componentkey
        }

        override fun getComponentKey(): String?
            = mComponentKey

        override fun getPresenter(): Presenter<HamburgerMenuView> {
            return presenter
        }

        override fun getViewContext(): Context {
            return this@HamburgerMenu.context
        }

        override fun getView(): HamburgerMenuView {
            return this@HamburgerMenu
        }
    }

    @State
    @JvmField
    var mComponentKey: String? = null
    private lateinit var mInjector: DaggerHamburgerMenuInjector

    override fun showOptionDialog(messageId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, messageId, optionLabel, callback).dialog.show()
    }

    // When set, the menu is loaded as soon as the view gets attached
    var loadOnAttach = false

    /**
     * Stays null until initMenu builds an adapter; each later call replaces it.
     */
    var adapter: HamburgerMenuAdapter? = null

    init {

        mInjector = DaggerHamburgerMenuInjector()
        // Attaching the hamburger_menu layout to this view must come first, because the synthetic
        // references below (hamburgerMenuDrawer, flContent) look inside it.
        mInjector.inflateView(this, true)

        // Index 0 of the HamburgerMenuView styleable may name a content layout; -1 means none was
        // given.
        val arr = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HamburgerMenuView, 0, 0
        )

        val contentView = try {
            arr.getResourceId(0, -1)
        } finally {
            arr.recycle()
        }
        if (contentView != -1) {
            // The optional content layout is inflated into the flContent container of the menu
            // layout.
            View.inflate(context, contentView, findViewById<ViewGroup>(R.id.flContent))
        }

        // Drawer opening is forwarded so the listener can react each time the menu is shown.
        hamburgerMenuDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                optionsListener?.onDrawerOpened()
            }
        })

        drawer = hamburgerMenuDrawer
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The context must implement ComponentExposer, or this cast throws ClassCastException; its
        // key selects the component for this view.
        mInjector.attachView((context as ComponentExposer).componentKey, this)
        // Loading waits for attachment, so the presenter is bound before loadMenu runs.
        if (loadOnAttach) presenter.loadMenu()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with attachView, so the presenter is unbound whenever the view leaves the window.
        mInjector.detachView()
    }

    @Inject
    lateinit var presenter: HamburgerMenuPresenter
    var optionsListener: OptionsListener? = null
    /**
     * Back handling is left to the listener, which decides how the menu closes.
     */
    override fun onBackPressed() {
        optionsListener?.onCloseRequested()
    }

    @Inject
    lateinit var soundPlayer: SoundPlayer
}
