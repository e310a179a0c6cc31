/*
 * A ConstraintLayout that shows an email-verification panel and switches its image, texts and
 * button styling among the DialogType states. It implements the ValidateEmailView view interface,
 * so the presenter and the host can call showDialog, setLoading, showEmailValidated and the error
 * or option dialogs on it. The constructor inflates the layout through the inner
 * DaggerInjectorForViewGroup. The injector is attached with the hosting context's component key
 * when the view is attached to a window, and detached when it leaves the window. Button taps go to
 * the presenter, or to the host's optional callbacks. The componentKey field is saved and restored
 * by the companion Icepick injector.
 */
package pch.apps.pchslots.ui.authentication

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import icepick.State
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.authentication.ValidateEmailViewPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog

class ValidateEmailView: ConstraintLayout, pch.apps.pchslots.mvp.view.authentication.ValidateEmailView {
    /**
     * Must be set before showDialog, or before the injector's getPresenter, runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ValidateEmailViewPresenter

    /**
     * Marked for Icepick state saving; the inner injector reads it through getComponentKey and
     * writes it through setComponentKey.
     */
    @JvmField
    @State
    var componentKey: String? = null

    lateinit var mResourceHandler: ResourceHandler

    /**
     * setLoading shows or dismisses this dialog, so it must be initialized before the first
     * setLoading call.
     */
    lateinit var pchAppProgressDialog: PCHAppProgressDialog

    /**
     * Picks which branch of showDialog restyles the panel.
     */
    enum class DialogType{
        VERIFY,CHECK,SUCCESSFUL,FAILED,SESSION_TIMEOUT
    }


    private lateinit var daggerInjector : DaggerInjectorForViewGroup
    /**
     * The layout is inflated right away, so child views exist before the view is attached and
     * before injection runs.
     */
    constructor(context: Context, attrs : AttributeSet?) : super(context,attrs){
        daggerInjector = DaggerInjectorForViewGroup()
        daggerInjector.inflateView(this, false)
    }

    /**
     * Every lookup in showDialog and setButtonColor goes through this reference with safe calls,
     * so while it is null those lookups do nothing; setEmail searches this view itself instead.
     */
    var viewRef: View? = null

    /**
     * Tints the email text, the title and the button text with one color, then gives the button a
     * stroked border in the same color.
     */
    private fun setButtonColor(@ColorRes colorId: Int){
        val colorInt = ContextCompat.getColor(context,colorId)
        viewRef?.findViewById<TextView>(R.id.confirmEmailDialogEmailTV)?.setTextColor(colorInt)
        viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTitleTV)?.setTextColor(colorInt)
        viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setTextColor(colorInt)

        // mutate() keeps the change from reaching other views that share this drawable resource;
        // newDrawable() then builds a separate copy, and that copy must be a GradientDrawable for
        // the cast.
        val d = viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.background!!.mutate()
        val gd = d.constantState!!.newDrawable() as GradientDrawable
        // The dimension is read in pixels and truncated to Int for the stroke width.
        gd.setStroke(context.resources.getDimension(R.dimen.button_border_size).toInt(), colorInt)
        viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.background = gd
    }

    /**
     * Host hooks: showEmailValidated runs viewDoneCallback, and the resend link runs
     * resendLinkCallback when it is set.
     */
    var viewDoneCallback: (() -> Unit)? = null
    var resendLinkCallback: (() -> Unit)? = null

    override fun showEmailValidated() {
        viewDoneCallback?.invoke()
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            pchAppProgressDialog.show()
        } else {
            pchAppProgressDialog.dismiss()
        }
    }

    /**
     * Each call wires the main button to submitVerification and passes type and data to the
     * presenter before restyling; views a branch changes are not reset by the other branches, such
     * as the resend link shown by CHECK or the email hidden by SESSION_TIMEOUT.
     */
    override fun showDialog(type: DialogType, data: String?) {
        viewRef?.findViewById<HeaderView>(R.id.headerView)?.setAdPreferencesVisible(false)
        viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setOnClickListener {presenter.submitVerification()}
        presenter.setDialogData(type, data)
        when (type) {
            // VERIFY only swaps the image and keeps whatever texts are already shown.
            ValidateEmailView.DialogType.VERIFY -> viewRef?.findViewById<ImageView>(R.id.confirmEmailDialogImg)?.setImageResource(R.drawable.icon_verify_envelop)
            ValidateEmailView.DialogType.CHECK -> {
                viewRef?.findViewById<ImageView>(R.id.confirmEmailDialogImg)?.setImageResource(R.drawable.icon_envelop_check)
                viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setText(R.string.ok)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTitleTV)?.setText(R.string.forgotPasswordDialogTitle)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTextTV)?.setText(R.string.resetpasswordBody)
                viewRef?.findViewById<AnimatedButton>(R.id.resendLinkTV)?.run {
                    visibility = View.VISIBLE
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    // A set callback returns Unit, which is not null, so the presenter is skipped;
                    // only when the callback is null does the elvis fall through to
                    // resendVerificationEmail.
                    setOnClickListener{ resendLinkCallback?.invoke() ?: presenter.resendVerificationEmail()}
                }
                viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setOnClickListener {presenter.submitVerification()}
            }

            ValidateEmailView.DialogType.SUCCESSFUL -> {
                viewRef?.findViewById<ImageView>(R.id.confirmEmailDialogImg)?.setImageResource(R.drawable.icon_verified)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTitleTV)?.setText(R.string.ValidateEmailSuccessfulTitle)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTextTV)?.setText(R.string.ValidateEmailSuccessfulBody)
                setButtonColor(R.color.green_gradient1)
            }

            ValidateEmailView.DialogType.FAILED -> {
                viewRef?.findViewById<ImageView>(R.id.confirmEmailDialogImg)?.setImageResource(R.drawable.icon_disabled)
                viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setText(R.string.ok)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTitleTV)?.setText(R.string.ValidateEmailFailedTitle)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTextTV)?.setText(R.string.ValidateEmailFailedBody)
                setButtonColor(R.color.red_gradient1)
            }

            ValidateEmailView.DialogType.SESSION_TIMEOUT -> {
                viewRef?.findViewById<ImageView>(R.id.confirmEmailDialogImg)?.setImageResource(R.drawable.icon_diconnect)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTitleTV)?.setText(R.string.sessionTimeoutTitle)
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogEmailTV)?.visibility = View.GONE
                viewRef?.findViewById<TextView>(R.id.confirmEmailDialogTextTV)?.setText(R.string.SessionTimeoutSubtitle)
                viewRef?.findViewById<AnimatedButton>(R.id.confirmEmailDialogBtn)?.setText(R.string.ok)
                setButtonColor(R.color.red_gradient1)
            }
        }
    }

    /**
     * The option dialog is built and shown at once; callback is passed unchanged to the factory.
     */
    override fun showOptionDialog(messageId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, mResourceHandler, messageId, optionLabel, callback).dialog.show()
    }

    /**
     * Edit mode is skipped so a layout preview needs no Dagger context; otherwise the context must
     * implement ComponentExposer or the cast throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            val exposer = context as ComponentExposer
            // This local shadows the field; the key used for attaching comes from the hosting
            // context, not from saved state.
            val componentKey = exposer.componentKey
            daggerInjector.attachView(componentKey, this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        daggerInjector.detachView()
    }

    /**
     * Sets the email text and makes it visible again, which undoes the GONE set by the
     * SESSION_TIMEOUT dialog; the !! throws if the layout has no such TextView.
     */
    fun setEmail(email: String) {
        findViewById<TextView>(R.id.confirmEmailDialogEmailTV)!!.run {
            text = email
            visibility = View.VISIBLE
        }
    }
    
    override fun showErrorDialogFromResource(messageId: Int) {
        ErrorDialogFactory.createErrorDialog(this, mResourceHandler, messageId).dialog.show()
    }

    /**
     * Gives BaseDaggerView this view's context, layout, presenter and view interface.
     * createComponent derives a view-injector component from the activity component, and
     * injectComponent hands the owning view to it; both casts require those component types.
     */
    inner class DaggerInjectorForViewGroup: BaseDaggerView<pch.apps.pchslots.mvp.view.authentication.ValidateEmailView, ViewGroup, BaseComponent, BaseComponent>(){
        private val owner: ValidateEmailView = this@ValidateEmailView
        private val appContext: Context = this@ValidateEmailView.context
        private val layoutId: Int = R.layout.validate_email_view
        private val viewInterface: pch.apps.pchslots.mvp.view.authentication.ValidateEmailView = this@ValidateEmailView

        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectValidateEmailView(owner)
        }

        override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        override fun getComponentKey() = owner.componentKey
        override fun getViewContext()  = appContext
        override fun getLayoutId()     = layoutId
        /**
         * Reads owner.presenter on each call, so it has to be called after injection.
         */
        override fun getPresenter(): Presenter<pch.apps.pchslots.mvp.view.authentication.ValidateEmailView> = owner.presenter
        override fun getView()         = viewInterface
        override fun setComponentKey(componentKey: String) {
            owner.componentKey = componentKey
        }

    }
}
