/*
 * Shows a form that collects an email address and asks ForgotPasswordPresenter for a password
 * reset, acting as the MVP view that the presenter calls back. On submit the form is validated, a
 * progress dialog is shown and the presenter is called; each show* callback from the presenter
 * first dismisses that progress dialog before opening its own dialog. DaggerInjectorForViewGroup
 * inflates the layout in init, links the view to a component when it reaches a window and unlinks
 * it when it leaves. componentKey is an Icepick @State field, so the key used to find the
 * component survives state save and restore.
 */
package pch.apps.pchslots.ui.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import icepick.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.forgot_password_view.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.ForgotPasswordPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View as MvpView
import pch.apps.pchslots.mvp.view.authentication.ForgotPasswordView as PCHForgotPasswordView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.ktx.FormInput
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

/**
 * Only the (Context, AttributeSet?) constructor exists, so the lint warning about missing standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class ForgotPasswordView(context: Context, attrs: AttributeSet?)
    : FormView(context, attrs), PCHForgotPasswordView {

    /**
     * Read by the validate-email dialog's dismiss listener, so it must be assigned before that
     * dialog is dismissed, or the lateinit access throws.
     */
    lateinit var dialogRef: GenericDialog

    /**
     * Created on the first showValidateEmailDialog call and reused afterwards.
     */
    private var validateEmailDialog: ValidateEmailDialog? = null
    @JvmField
    @State var componentKey: String? = null

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    @Inject
    lateinit var pchAppProgressDialog: PCHAppProgressDialog

    @Inject
    lateinit var resourceHandler: ResourceHandler

    // ----------------------------------------------------------------------------------------------------------
    // Utility fields
    // ----------------------------------------------------------------------------------------------------------
    private val daggerInjector: DaggerInjectorForViewGroup = DaggerInjectorForViewGroup()

    // ----------------------------------------------------------------------------------------------------------
    // Initializer code
    // ----------------------------------------------------------------------------------------------------------
    init {
        // Must run before the listener below is set, since btnSubmit and inputLayoutEmail come
        // from the inflated layout.
        daggerInjector.inflateView(this, false)

        btnSubmit.setOnClickListener {
            // validateForm also marks blank required fields with errors, so no request is sent
            // unless every visible required field has text.
            if (validateForm()) {
                pchAppProgressDialog.show()
                // The result comes back through one of the show* methods, each of which dismisses
                // the progress dialog shown just above.
                presenter.requestPasswordReset(FormInput.getInputText(inputLayoutEmail))
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------
    // View life-cycle
    // ----------------------------------------------------------------------------------------------------------
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped when rendered by the layout editor, so the preview needs no component and no
        // ComponentExposer context.
        if (!isInEditMode) {
            // Throws ClassCastException if the hosting context does not implement
            // ComponentExposer.
            val component = (context as ComponentExposer).componentKey
            daggerInjector.attachView(component, this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the component link made in onAttachedToWindow.
        daggerInjector.detachView()
    }

    // ----------------------------------------------------------------------------------------------------------
    // View functions
    // ----------------------------------------------------------------------------------------------------------
    override fun onFormReset() {

    }

    override fun showErrorDialogFromResource(errorMessageResource: Int) {
        // Dismisses the progress shown on submit or resend before the error appears.
        pchAppProgressDialog.dismiss()
        ErrorDialogFactory
                .createErrorDialog(this, resourceHandler, errorMessageResource)
                .dialog
                .show()
    }

    override fun showOptionDialog(titleResourceId: Int, optionLabel: String, callback: () -> Unit) {
        pchAppProgressDialog.dismiss()

        ErrorDialogFactory
                .createOptionDialog(this, resourceHandler, titleResourceId, optionLabel, callback)
                .dialog
                .show()
    }

    override fun showValidateEmailDialog(emailAddress: String) {
        pchAppProgressDialog.dismiss()
        // Later calls reuse the existing dialog and do not call updateEmail again, so it keeps the
        // address given on the first call.
        if (validateEmailDialog == null) {
            validateEmailDialog = ValidateEmailDialog(
                    context,
                    ValidateEmailView.DialogType.CHECK,
                    object : GenericDialogListener {
                        override fun onDialogDismissed(cancelled: Boolean) {
                            dialogRef.dismiss()
                        }

                        override fun onDialogShowed() {
                        }
                    },
                    resendCallback = {
                        pchAppProgressDialog.show()
                        presenter.requestPasswordReset(FormInput.getInputText(inputLayoutEmail))
                    }
            ).apply {
                updateEmail(emailAddress)
            }
        }
        validateEmailDialog?.let {
            // Prevents a second show when the presenter reports again while the dialog is open,
            // for example after a resend.
            if (!it.showing) {
                it.show()
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------
    // Implementation of a generated dagger component injector for this very viewGroup
    // ----------------------------------------------------------------------------------------------------------
    private inner class DaggerInjectorForViewGroup : BaseDaggerView<PCHForgotPasswordView, ViewGroup, BaseComponent, BaseComponent>() {

        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectForgotPasswordView(this@ForgotPasswordView)
        }

        override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            // Derives the view-level component from the activity component; a parent of any other
            // type throws ClassCastException.
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        override fun getPresenter(): Presenter<PCHForgotPasswordView> {
            return presenter
        }

        override fun getView(): PCHForgotPasswordView {
            return this@ForgotPasswordView
        }

        override fun getViewContext(): Context {
            return context
        }

        override fun setComponentKey(componentKeyValue: String) {
            this@ForgotPasswordView.componentKey = componentKeyValue
        }

        override fun getComponentKey(): String? {
            return this@ForgotPasswordView.componentKey
        }

        override fun getLayoutId(): Int {
            return R.layout.forgot_password_view
        }
    }
}
