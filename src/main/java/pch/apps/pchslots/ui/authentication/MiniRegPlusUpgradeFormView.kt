/*
 * Shows a short registration upgrade form that collects a first and last name and sends them to
 * MiniRegPlusUpgradePresenter, which answers through the MiniRegPlusUpgradeView callbacks below.
 * The inner DaggerInjectorForViewGroup inflates the layout at construction, attaches the presenter
 * when the view joins a window and detaches it when the view leaves. A valid submit goes to
 * submitUpgradeDetails. The presenter may then show a password dialog, whose entry goes to
 * openUpgradeScreen. The source and firstStepOfTwo fields are set from outside and must be in
 * place before the form is used.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import icepick.State
import kotlinx.android.synthetic.main.view_mini_reg_plus_upgrade_form.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.authentication.MiniRegPlusUpgradePresenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.FormFieldError
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusUpgradeView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog
import timber.log.Timber

class MiniRegPlusUpgradeFormView : FormView, MiniRegPlusUpgradeView {

    /**
     * Holds the address given by setEmail and is read once, when the password dialog is first
     * built.
     */
    private var email: String? = null

    lateinit var presenter: MiniRegPlusUpgradePresenter
    /**
     * Icepick saves this key with the instance state and restores it; the injector reads and
     * writes it through getComponentKey and setComponentKey.
     */
    @State
    var componentKey: String? = null
    var pchAppProgressDialog: PCHAppProgressDialog? = null
    private var passwordConfirmationDialog: PasswordConfirmationDialog? = null
    var firstStepOfTwo: Boolean = false
    var showAdPreferences = false
    /**
     * This is lateinit, so onFormReset and getEventSource throw if it is read before being
     * assigned.
     */
    lateinit var source: RegistrationEventsUseCase.EventSource
    lateinit var resourceHandler: ResourceHandler

    constructor(context: Context) : super(context)

    private lateinit var daggerInjector: DaggerInjectorForViewGroup

    init {
        daggerInjector = DaggerInjectorForViewGroup().apply {
            inflateView(this@MiniRegPlusUpgradeFormView, false)
        }

        // The block is posted so that it runs after the constructor returns, which means a
        // firstStepOfTwo value set by the creator right after construction still relabels the
        // button.
        post {
            if (firstStepOfTwo) {
                btnSubmit.setText(context.resources.getString(R.string.next))
            }
        }
    }

    override fun onFormReset() {
        presenter.logRegistrationEvent("MiniReg_Dismissed", source)
    }

    /**
     * The cast throws if the hosting context does not implement AuthenticationView.
     */
    private fun getAuthenticationView(): AuthenticationView? {
        return context as AuthenticationView?
    }

    /**
     * When no progress dialog has been assigned, both branches do nothing.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            pchAppProgressDialog?.show()
        } else {
            pchAppProgressDialog?.dismiss()
        }
    }

    override fun showOptionDialog(messageId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(
            this,
            resourceHandler,
            messageId,
            optionLabel,
            callback
        ).dialog.show()
    }

    override fun setEmail(email: String) {
        this@MiniRegPlusUpgradeFormView.email = email
        emailLbl.text = this@MiniRegPlusUpgradeFormView.email
    }

    override fun getEventSource(): RegistrationEventsUseCase.EventSource {
        return source
    }

    override fun showErrorDialogFromResource(messageId: Int) {
        ErrorDialogFactory.createErrorDialog(
            this,
            resourceHandler,
            messageId
        ).dialog.show()
    }

    override fun showPasswordError() {
        passwordConfirmationDialog?.showPasswordError()
    }

    /**
     * When this is the first step of two, password must be non-null or the !! throws. Otherwise
     * the form completes, and it always passes true here.
     */
    override fun proceedWithPassword(password: String?) {
        if (firstStepOfTwo) {
            getAuthenticationView()?.showEmailError(password!!)
        } else {
            getAuthenticationView()?.setButtonEnabled(!firstStepOfTwo)
        }
    }

    override fun showFormErrors(errors: MutableList<FormError>) {
        // Both errors are cleared first, so a field fixed since the last submit loses its message;
        // an empty list just clears them.
        inputLayoutFirstName.clearError()
        inputLayoutLastName.clearError()

        for (e in errors) {
            when (e.field) {
                FormFieldError.FIELD_FIRST_NAME -> {
                    inputLayoutFirstName.setError(e.message)
                }

                FormFieldError.FIELD_LAST_NAME -> {
                    inputLayoutLastName.setError(e.message)
                }

                else -> Timber.w("Error unsupported in this form. Field code: ${e.field} - Message: ${e.message}")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            // The hosting context must implement ComponentExposer or this cast throws; presenter
            // is lateinit and is used below only after this call.
            daggerInjector.attachView((context as ComponentExposer).componentKey, this)
            headerView.setAdPreferencesVisible(showAdPreferences)

            btnSubmit.setOnClickListener {
                // Input goes to the presenter only when validateForm passes; a null text gives a
                // null name.
                if (validateForm()) {
                    val firstName = editTextFirstname.text?.toString()
                    val lastName = editTextLastname.text?.toString()
                    presenter.submitUpgradeDetails(firstName, lastName)
                }
            }
            presenter.init()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        daggerInjector.detachView()
        // The dialog is dropped so that a later setPasswordDialogVisible builds a fresh one.
        passwordConfirmationDialog?.clearAndDismiss()
        passwordConfirmationDialog = null
    }

    override fun setPasswordDialogVisible(visible: Boolean) {
        // The dialog is built once and reused, and it keeps the email it was given at that moment.
        // While email is null no dialog exists, and show or hide does nothing.
        if (passwordConfirmationDialog == null) {
            passwordConfirmationDialog = email?.let { email ->
                PasswordConfirmationDialog(context, email) { pass ->
                    presenter.openUpgradeScreen(pass)
                }
            }
        }

        if (visible) {
            passwordConfirmationDialog?.show()
        } else {
            passwordConfirmationDialog?.dismiss()
        }
    }

    /**
     * Connects the BaseDaggerView hooks to the outer view: its layout, context, presenter, view
     * role and saved component key.
     */
    inner class DaggerInjectorForViewGroup : BaseDaggerView<MiniRegPlusUpgradeView, MiniRegPlusUpgradeFormView, ActivityViewInjectorComponent, ActivityInjectorComponent>() {

        override fun getLayoutId(): Int = R.layout.view_mini_reg_plus_upgrade_form

        override fun getViewContext(): Context = this@MiniRegPlusUpgradeFormView.context

        override fun getPresenter(): MiniRegPlusUpgradePresenter
            = this@MiniRegPlusUpgradeFormView.presenter

        override fun injectComponent(component: ActivityViewInjectorComponent, container: MiniRegPlusUpgradeFormView) {
            component.injectMiniRegPlusUpgradeFormView(this@MiniRegPlusUpgradeFormView)
        }

        override fun createComponent(parentComponent: ActivityInjectorComponent): ActivityViewInjectorComponent {
            return parentComponent.getActivityViewInjector()
        }

        override fun getView(): MiniRegPlusUpgradeView = this@MiniRegPlusUpgradeFormView

        override fun setComponentKey(componentKey: String) {
            this@MiniRegPlusUpgradeFormView.componentKey = componentKey
        }

        override fun getComponentKey(): String?
            = this@MiniRegPlusUpgradeFormView.componentKey
    }
}
