/*
 * Shows a registration form with first name, last name, email, password and confirm-email fields,
 * and passes a submit to the injected presenter once local validation passes. An inner helper
 * inflates the layout at construction; when the view attaches to a window, it uses the host's
 * component key to inject the progress dialog, presenter and resource handler before
 * presenter.onAttached runs, and it is released on detach. The presenter calls back through the
 * MiniRegPlusView methods to show field errors, dialogs, popups and progress, and to switch
 * between three modes. These modes enable, hide and relabel fields. Outcomes reach the host only
 * when the context implements AuthenticationView.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.view.View
import android.view.ViewGroup
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createErrorDialog
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createOptionDialog
import pch.apps.pchslots.utils.ktx.FormInput.getInputText
import pch.apps.pchslots.utils.ktx.FormInput.setHintText
import icepick.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_mini_reg_plus_form.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase.EventSource
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView
import pch.apps.pchslots.mvp.view.authentication.FormEntryType
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.cons.Constants.ERRORS

class MiniRegPlusFormView : FormView, MiniRegPlusView {

    /**
     * Created with the view, before any field is injected; the constructor uses it to inflate the
     * layout, and the attach and detach callbacks use it to bind and release the component.
     */
    private val daggerInjector = DaggerInjectorForViewGroup()

    /**
     * These lateinit fields are filled by injectComponent, so reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var pchAppProgressDialog: PCHAppProgressDialog
    @Inject lateinit var presenter: MiniRegPlusPresenter
    @Inject lateinit var resourceHandler: ResourceHandler
    private lateinit var silverRegEmailDetectedDialog: SilverRegEmailDetectedDialog

    @JvmField @State var componentKey: String? = null

    enum class MiniRegPlusFormMode {
        SIGN_UP,
        CONFIRM_EMAIL,
        REENTER_PASSWORD
    }

    /**
     * Read by validateForm, so only CONFIRM_EMAIL adds the email match check; setMode stores it
     * before changing the fields.
     */
    private var mode: MiniRegPlusFormMode = MiniRegPlusFormMode.SIGN_UP
    /**
     * Read on submit, in proceedToNextStep and in the posted label change below, so setting it
     * right after construction still relabels the button.
     */
    var firstStepOfTwo: Boolean = false
    /**
     * When null, notifySignInRequired does nothing; otherwise it receives the current email text.
     */
    var signInRequiredObserver : ((String)->Unit)? = null
    /**
     * Must be assigned before onFormReset or getEventSource runs, or the lateinit read throws.
     */
    lateinit var source: EventSource

    constructor(context: Context) : super(context) {
        // Inflation comes first because the synthetic view properties used next look up children
        // that exist only after the layout is inflated.
        daggerInjector.inflateView(this, false)
        btnSubmit.setOnClickListener {
            // Field values go to the presenter as raw strings, and the confirm-email text is sent
            // even in modes where that field is hidden.
            if (validateForm()) {
                presenter.submit(
                        firstStepOfTwo,
                        editTextFirstname.text.toString(),
                        editTextLastname.text.toString(),
                        editTextEmail.text.toString(),
                        editTextPassword.text.toString(),
                        editTextConfirmEmail.text.toString()
                )
            }
        }
        silverRegEmailDetectedDialog = SilverRegEmailDetectedDialog(context)
        // Deferred with post so a caller can set firstStepOfTwo after the constructor returns and
        // still get the continue label.
        post {
            if (firstStepOfTwo) {
                btnSubmit.text = context.resources.getString(R.string.mini_reg_plus_view_text_continue)
            }
        }

    }

    private fun getAuthenticationView(): AuthenticationView? {
        // Returns null when the context does not implement AuthenticationView, so every caller's
        // ?.let block is skipped.
        return context as? AuthenticationView
    }

    override fun showEmailDetectedDialog() {
        // Reads the email through getInputText on the input layout, not through the edit text
        // directly.
        silverRegEmailDetectedDialog.showEmail(getInputText(inputLayoutEmail))
    }

    override fun proceedToNextStep() {
        // Nothing happens without an AuthenticationView host; in the else branch firstStepOfTwo is
        // false, so setButtonEnabled receives true.
        getAuthenticationView()?.let { view ->
                if (firstStepOfTwo) {
                    view.showEmailError(editTextPassword.text.toString())
                } else {
                    view.setButtonEnabled(!firstStepOfTwo)
                }
        }
    }

    override fun showErrorDialogFromResource(errorMessageId: Int) {
        // The factory resolves the id through resourceHandler, and the dialog is shown at once.
        createErrorDialog(this, resourceHandler, errorMessageId).dialog.show()
    }

    override fun showOptionDialog(optionId: Int, optionLabel: String, callback: () -> Unit) {
        createOptionDialog(this, resourceHandler, optionId, optionLabel, callback).dialog.show()
    }

    override fun notifySignInRequired() {
        signInRequiredObserver?.invoke(editTextEmail.text.toString())
    }

    override fun validateForm(): Boolean {
        var validFormFields = super.validateForm()
        if (!validFormFields) {
            return validFormFields
        }
        when (mode) {
            MiniRegPlusFormMode.SIGN_UP                -> {
            }
            MiniRegPlusFormMode.CONFIRM_EMAIL          -> if (editTextEmail.text.toString() != editTextConfirmEmail
                            .text
                            .toString()) {
                inputLayoutConfirmEmail.setError("Must match email field")
                validFormFields = false
            } else {
                inputLayoutConfirmEmail.setError(null)
            }
            MiniRegPlusFormMode.REENTER_PASSWORD -> {
            }
        }
        return validFormFields
    }

    override fun onFormReset() {
        // Logs the dismissal together with source, so source must already be set.
        presenter.trackEvent("MiniRegPlus_Dismissed", source)
    }

    override fun onReady() {
    }

    override fun showVerifyEmailDialog(email: String?) {
        // Once the user is done with the dialog, the host receives showValidation(true, null)
        // through dismissAuthenticationView.
        ValidateEmailDialog(context, ValidateEmailView.DialogType.VERIFY, doneCallback = { dismissAuthenticationView(this) }).apply {
            this.message = email
            show()
        }
    }

    override fun showCreateAccountMessage() {
        // Dismissal happens only when a host exists, but the alert below is shown in either case.
        getAuthenticationView()?.let {
            dismissAuthenticationView(this)
        }

        BasicDialogFactory.createAlertDialog(
                context,
                "",
                context.getString(2131755163)
        ).show()
    }

    override fun showFormError(error: FormError) {
        // Name and password errors go straight to their input layouts; any type not matched here
        // falls through to the generic error dialog.
        when (error.type) {
            FormEntryType.FIRST_NAME        -> inputLayoutFirstName.setError(error.message)
            FormEntryType.LAST_NAME         -> inputLayoutLastName.setError(error.message)
            FormEntryType.EMAIL             -> {
                val suggestions = error.suggestions
                val suggestionText = error.message
                val message = StringBuilder()

                if (!suggestions.isNullOrEmpty()) {
                    message.append("<p style='padding-top: 2px;'>")
                    message.append(suggestionText)
                    message.append("</p>")
                }

                suggestions?.forEach { suggestion -> message.append("<p>").append("<a href=''>").append(suggestion).append("</a></p>") }

                // The HTML is empty only when suggestions are null or empty, and then a plain
                // error is used instead; tapping link i copies suggestion i into the email field.
                if (message.isNotEmpty()) {
                    inputLayoutEmail.setHtmlError(message.toString()) { suggestionIndex -> suggestions?.get(suggestionIndex)?.let { editTextEmail.setText(it) } }
                } else {
                    inputLayoutEmail.setNormalError(error.message)
                }
            }
            FormEntryType.PASSWORD          -> inputLayoutPassword.setError(error.message)
            else                            -> showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
        }
    }

    override fun showPopupMessage(messageId: Int) {
        // The popup cannot be cancelled and has no close button, and its text comes from
        // resourceHandler.getErrorMessage.
        PopupGeneric(context, "", resourceHandler.getErrorMessage(messageId)).apply {
            setIconResource(R.drawable.pch_card_promotion_logo)
            setCancelable(false)
            closeButtonHidden = true
            show()
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            pchAppProgressDialog.show()
        } else {
            pchAppProgressDialog.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor nothing is injected and the presenter is not told about the attach.
        if (isInEditMode) {
            return
        }

        // The context must implement ComponentExposer, and its key is used rather than the saved
        // field; onAttached follows because presenter exists only after this injection.
        daggerInjector.attachView((context as ComponentExposer).componentKey, this)
        presenter.onAttached()
    }

    override fun setMode(mode: MiniRegPlusFormMode) {
        // Every branch sets enabled state and visibility explicitly, so the result does not depend
        // on the previous mode.
        this.mode = mode
        when (mode) {
            MiniRegPlusFormMode.SIGN_UP                -> {
                editTextFirstname.isEnabled = true
                editTextLastname.isEnabled = true
                editTextEmail.isEnabled = true
                editTextPassword.isEnabled = true
                inputLayoutPassword.visibility = View.VISIBLE
                inputLayoutConfirmEmail.visibility = View.GONE
            }
            MiniRegPlusFormMode.CONFIRM_EMAIL          -> {
                editTextFirstname.isEnabled = false
                editTextLastname.isEnabled = false
                editTextEmail.isEnabled = true
                editTextConfirmEmail.isEnabled = true
                inputLayoutPassword.visibility = View.GONE
                inputLayoutConfirmEmail.visibility = View.VISIBLE
                // The instruction is shown through the error slot, so it is visible before the
                // user types anything.
                inputLayoutConfirmEmail.setError(context.getString(R.string.enter_same_email_address))
                lblTitle.text = resources.getString(R.string.new_customer)
                lblDescription.text = resources.getString(R.string.register_to_receive_the_latest_updates)
            }
            MiniRegPlusFormMode.REENTER_PASSWORD -> {
                editTextFirstname.isEnabled = false
                editTextLastname.isEnabled = false
                editTextEmail.isEnabled = false
                editTextConfirmEmail.isEnabled = false
                inputLayoutConfirmEmail.visibility = View.VISIBLE
                inputLayoutPassword.visibility = View.VISIBLE
                // This locks the identity fields and shows the password prompt as an error with an
                // empty hint.
                inputLayoutPassword.setError(context.getString(R.string.new_password))
                setHintText(inputLayoutPassword, "")
                lblTitle.text = resources.getString(R.string.password_sent)
                lblDescription.text = resources.getString(R.string.mini_reg_plus_bottom_sheet_view_text_password_has_been_send)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Releases the component bound in onAttachedToWindow.
        daggerInjector.detachView()
    }

    override fun getEventSource(): EventSource {
        return source
    }

    /**
     * Declared inner so it can read and write the outer view's key, context and presenter; keeping
     * the key on the outer view lets Icepick persist it.
     */
    private inner class DaggerInjectorForViewGroup : BaseDaggerView<MiniRegPlusView, ViewGroup, BaseComponent, BaseComponent>() {
        override fun getComponentKey(): String? = this@MiniRegPlusFormView.componentKey

        override fun setComponentKey(componentKey: String) {
            this@MiniRegPlusFormView.componentKey = componentKey
        }

        override fun getViewContext(): Context = this@MiniRegPlusFormView.context
        override fun getLayoutId(): Int = R.layout.view_mini_reg_plus_form
        override fun getPresenter(): Presenter<MiniRegPlusView> = this@MiniRegPlusFormView.presenter
        override fun getView(): MiniRegPlusView = this@MiniRegPlusFormView

        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            // Both casts throw ClassCastException on other types; injecting the outer view fills
            // its @Inject fields.
            container as MiniRegPlusFormView
            (component as ActivityViewInjectorComponent).injectMiniRegPlusFormView(this@MiniRegPlusFormView)

        }

        /**
         * The parent component must be an ActivityInjectorComponent, which supplies the view-level
         * injector.
         */
        override fun createComponent(parentComponent: BaseComponent): BaseComponent = (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
    }

    companion object {

        /**
         * Convenience method used in MiniRegPlusFormView to dismiss the activity when needed
         * @param miniRegPlusFormView instance of MiniRegPlusForm that this method is being called.
         */
        fun dismissAuthenticationView(miniRegPlusFormView: MiniRegPlusFormView) {
            // Does nothing when the context is not an AuthenticationView; otherwise it calls
            // showValidation with true and null.
            miniRegPlusFormView.getAuthenticationView()?.let { authenticationView -> authenticationView.showValidation(true, null) }
        }
    }
}
