/*
 * Shows the app-colored header with four underlined links (terms of use, privacy policy, ad
 * preferences, do-not-sell), each opening its own web-view dialog on the URL last supplied. The
 * URLs arrive from HeaderViewPresenter through setLinks, and presenter.init is called each time
 * the view attaches to a window. DaggerInjectorForViewGroup inflates the layout in init and links
 * the view to a Dagger component using componentKey, an Icepick @State field kept across state
 * restoration. Error and option dialogs are built through ErrorDialogFactory.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import icepick.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.header_view.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.HeaderViewPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.HeaderView as PCHHeaderView
import pch.apps.pchslots.mvp.view.View as MvpView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.ktx.TextStyles
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

class HeaderView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), PCHHeaderView {

    // ----------------------------------------------------------------------------------------------------------
    // Presenter and dependency injection dependencies
    // ----------------------------------------------------------------------------------------------------------
    @Inject
    lateinit var presenter: HeaderViewPresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    // ----------------------------------------------------------------------------------------------------------
    // Other parameters of the view
    // ----------------------------------------------------------------------------------------------------------
    @JvmField
    @State
    var componentKey: String? = null

    /**
     * The four URL fields stay null until setLinks passes a non-null value for them; the private
     * setters leave setLinks as the only way to change them.
     */
    var termsOfUseUrl: String? = null
        private set

    var privacyPolicyUrl: String? = null
        private set

    var adPreferencesUrl: String? = null
        private set

    var doNotSellUrl: String? = null
        private set

    /**
     * Each dialog is built once with an empty title and no URL; on each link click it receives the
     * current URL through setArguments just before show.
     */
    val termsDialog: GenericWebViewDialog = GenericWebViewDialog(context, "", null)

    val privacyDialog: GenericWebViewDialog = GenericWebViewDialog(context, "", null)

    val adPreferencesDialog: GenericWebViewDialog = GenericWebViewDialog(context, "", null)

    val doNotSellDialog = GenericWebViewDialog(context, "", null)

    // ----------------------------------------------------------------------------------------------------------
    // Utility fields
    // ----------------------------------------------------------------------------------------------------------
    private var daggerInjector: DaggerInjectorForViewGroup = DaggerInjectorForViewGroup()

    // ----------------------------------------------------------------------------------------------------------
    // Initializer code
    // ----------------------------------------------------------------------------------------------------------
    init {
        // Must run first, because lblTermsOfUse and the other labels below come from the inflated
        // layout.
        daggerInjector.inflateView(this, false)

        setBackgroundColor(ContextCompat.getColor(context, R.color.appColor))
        // Uses the vertical-margin dimension as both top and bottom padding, truncated from float
        // pixels to int, while keeping the existing left and right padding.
        context.resources.getDimension(R.dimen.headerViewVMargin).toInt().let {
            setPadding(paddingLeft, it, paddingRight, it)
        }

        lblTermsOfUse.apply {
            TextStyles.underlineText(this)
            setOnClickListener {
                // Passes null when setLinks has not yet supplied this URL.
                termsDialog.setArguments(null, termsOfUseUrl)
                termsDialog.show()
            }
        }

        lblPrivacyPolicy.apply {
            TextStyles.underlineText(this)
            setOnClickListener {
                privacyDialog.setArguments(null, privacyPolicyUrl)
                privacyDialog.show()
            }
        }

        lblAdPreferences.apply {
            TextStyles.underlineText(this)
            setOnClickListener {
                adPreferencesDialog.setArguments(null, adPreferencesUrl)
                adPreferencesDialog.show()
            }
        }

        lblDoNotSell.apply {
            TextStyles.underlineText(this)
            setOnClickListener {
                doNotSellDialog.setArguments(null, doNotSellUrl)
                doNotSellDialog.show()
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------
    // View life-cycle
    // ----------------------------------------------------------------------------------------------------------
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Throws ClassCastException if the hosting context does not implement ComponentExposer.
        val component = (context as ComponentExposer).componentKey
        daggerInjector.attachView(component, this)
        // Comes after attachView, since presenter is a lateinit field that must be injected before
        // it is used.
        presenter.init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the terms, privacy and ad-preferences dialogs before the component link is
        // released.
        termsDialog.dismiss()
        privacyDialog.dismiss()
        adPreferencesDialog.dismiss()
        daggerInjector.detachView()
    }

    // ----------------------------------------------------------------------------------------------------------
    // View functions
    // ----------------------------------------------------------------------------------------------------------
    override fun showErrorDialogFromResource(errorMessageResource: Int) {
        ErrorDialogFactory
                .createErrorDialog(this, resourceHandler, errorMessageResource)
                .dialog
                .show()
    }

    override fun showOptionDialog(titleResourceId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory
                .createOptionDialog(this, resourceHandler, titleResourceId, optionLabel, callback)
                .dialog
                .show()
    }

    override fun setLinks(
        termsOfUseUrl: String?,
        privacyPolicyUrl: String?,
        adPreferencesUrl: String?,
        doNotSellUrl: String?
    ) {
        // Null arguments are ignored, so a partial update keeps earlier URLs; for example
        // setLinks(null, "p", null, null) changes only privacyPolicyUrl.
        if (termsOfUseUrl != null) {
            this.termsOfUseUrl = termsOfUseUrl
        }
        if (privacyPolicyUrl != null) {
            this.privacyPolicyUrl = privacyPolicyUrl
        }
        if (adPreferencesUrl != null) {
            this.adPreferencesUrl = adPreferencesUrl
        }
        if (doNotSellUrl != null) {
            this.doNotSellUrl = doNotSellUrl
        }
    }

    fun setAdPreferencesVisible(isVisible: Boolean) {
        if (isVisible) {
            lblAdPreferences.visibility = View.VISIBLE
        } else {
            // GONE also removes the label's space from the layout, unlike INVISIBLE.
            lblAdPreferences.visibility = View.GONE
        }
    }

    // ----------------------------------------------------------------------------------------------------------
    // Implementation of a generated dagger component injector for this very viewGroup
    // ----------------------------------------------------------------------------------------------------------
    private inner class DaggerInjectorForViewGroup : BaseDaggerView<PCHHeaderView, ViewGroup, BaseComponent, BaseComponent>() {

        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectHeaderView(this@HeaderView)
        }

        override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            // Derives the view-level component from the activity component; a parent of any other
            // type throws ClassCastException.
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        override fun getPresenter(): Presenter<PCHHeaderView> {
            return presenter
        }

        override fun getView(): PCHHeaderView {
            return this@HeaderView
        }

        override fun getViewContext(): Context {
            return context
        }

        override fun setComponentKey(componentKeyValue: String) {
            // Writes into the @State field so Icepick can restore the key later.
            this@HeaderView.componentKey = componentKeyValue
        }

        override fun getComponentKey(): String? {
            return this@HeaderView.componentKey
        }

        override fun getLayoutId(): Int {
            // Layout inflated by inflateView in init.
            return R.layout.header_view
        }
    }
}
