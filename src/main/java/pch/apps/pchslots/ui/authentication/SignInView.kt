/*
 * A sign-in form that validates email and password, asks UserLoginPresenter to log in, and relays
 * loading state and results to the host screen. The host context is cast to AuthenticationView for
 * the loading state and to ComponentExposer on attach for the component key. The init block
 * inflates the layout and wires the forgot-password link and the submit button. The presenter
 * answers through the UserLoginView callbacks below.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.AttributeSet
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createErrorDialog
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createOptionDialog
import pch.apps.pchslots.utils.ktx.TextStyles.underlineText
import icepick.State
import kotlinx.android.synthetic.main.form_sign_in.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.mvp.presenter.UserLoginPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView
import pch.apps.pchslots.mvp.view.authentication.UserLoginView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog

class SignInView constructor(context: Context, attrs: AttributeSet?) : FormView(context, attrs), UserLoginView {

    /**
     * Lateinit, but it is assigned as the first step of init.
     */
    private lateinit var daggerInjector: DaggerInjectorForViewGroup

    lateinit var presenter: UserLoginPresenter
    lateinit var resourceHandler: ResourceHandler
    lateinit var pchAppProgressDialog: PCHAppProgressDialog
    /**
     * Casts on every access. The cast throws if the context does not implement AuthenticationView.
     */
    private val authenticationView: AuthenticationView?
        get() = context as AuthenticationView?

    @State
    @JvmField
    var componentKey: String? = null

    /**
     * While null, taps on the forgot-password link do nothing.
     */
    internal var forgotPasswordListener: UpgradeUserDialog.ForgotPasswordListener? = null

    init {
        daggerInjector = DaggerInjectorForViewGroup().apply { inflateView(this@SignInView, false) }

        lblForgotClickHere.let {
            underlineText(it)
            it.setOnClickListener {
                // Passes the current email text, which may be empty.
                forgotPasswordListener?.onForgotPasswordRequested(editTextEmail.text.toString())
            }
        }

        // Loading and the progress dialog start before validation, so an invalid form must undo
        // both, as the else branch does.
        btnSubmit.setOnClickListener {
            authenticationView?.showLoading(true)
            pchAppProgressDialog.show()
            if (validateForm()) {
                // The !! throws if the field's text is null.
                val email = editTextEmail.text!!.toString()
                val password = editTextPassword.text!!.toString()
                presenter.login(email, password)
            } else {
                authenticationView?.showLoading(false)
                pchAppProgressDialog.dismiss()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            val exposer = context as ComponentExposer
            // Unlike SetPasswordView, no presenter call follows attaching.
            daggerInjector.attachView(exposer.componentKey, this)
        }
    }

    override fun onLoginSuccess() {
        pchAppProgressDialog.dismiss()
        // The host screen ends with the signed-in result.
        authenticationView?.setButtonEnabled(true)
        // Logs the fixed event name "SignIn_Success".
        presenter.trackEvent("SignIn_Success")
    }

    /**
     * Wraps the lambda in the listener interface and replaces any earlier listener.
     */
    fun setOnForgotPasswordListener(block: (String) -> Unit) {
        forgotPasswordListener = object : UpgradeUserDialog.ForgotPasswordListener {
            override fun onForgotPasswordRequested(email: String) {
                block(email)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        daggerInjector.detachView()
    }

    override fun onFormReset() {

    }

    fun setEmail(email: String) {
        editTextEmail.setText(email)
    }

    /**
     * Builds the message through resourceHandler.getErrorMessage. Unlike
     * showErrorDialogFromResource, it leaves the progress dialog and the loading state unchanged.
     */
    override fun showErrorDialog(messageRes: Int) {
        val popup = PopupGeneric(context, "", resourceHandler.getErrorMessage(messageRes))
        popup.setIconResource(R.drawable.snackbar_error_icon)
        popup.setCancelable(false)
        popup.closeButtonHidden = true
        popup.show()
    }

    override fun showErrorDialogFromResource(messageRes: Int) {
        pchAppProgressDialog.dismiss()
        authenticationView?.showLoading(false)
        createErrorDialog(this, resourceHandler, messageRes).dialog.show()
    }

    /**
     * Does not dismiss the progress dialog.
     */
    override fun showOptionDialog(messageRes: Int, optionLabel: String, callback: () -> Unit) {
        createOptionDialog(this, resourceHandler, messageRes,
                optionLabel, callback).dialog.show()
    }

    /**
     * The reference code is shown as the dialog message. When done, the host restarts
     * authentication; this cast is non-null and throws if the context is not an
     * AuthenticationView.
     */
    override fun startVerifyEmailFlow(refCode: String) {
        val dialog = ValidateEmailDialog(context, ValidateEmailView.DialogType.VERIFY,
                doneCallback = { (context as AuthenticationView).restartAuthentication() })
        dialog.message = refCode
        dialog.show()
    }

    /**
     * Same adapter role as in SetPasswordView, bound to form_sign_in and to injectSignInView.
     */
    private inner class DaggerInjectorForViewGroup : BaseDaggerView<UserLoginView, SignInView, ActivityViewInjectorComponent, ActivityInjectorComponent>() {
        override fun getView(): UserLoginView = this@SignInView

        override fun getPresenter(): Presenter<UserLoginView>
            = this@SignInView.presenter

        override fun getComponentKey(): String?
            = this@SignInView.componentKey
        override fun setComponentKey(componentkey: String) {
                this@SignInView.componentKey = componentkey
            }

        override fun createComponent(parentComponent: ActivityInjectorComponent): ActivityViewInjectorComponent =
                parentComponent.getActivityViewInjector()

        override fun getViewContext(): Context = this@SignInView.context

        override fun getLayoutId(): Int = R.layout.form_sign_in

        override fun injectComponent(component: ActivityViewInjectorComponent, container: SignInView) {
            component.injectSignInView(this@SignInView)
        }

    }

}
