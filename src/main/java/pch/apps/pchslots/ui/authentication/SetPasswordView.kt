/*
 * A password form shown inside SetPasswordDialog that checks both entries match and reports the
 * outcome to the dialog's listener. SetPasswordDialog must call setup before the view is attached,
 * because onAttachedToWindow passes addPasswordType to the presenter and the result callbacks use
 * the listener. The presenter answers through the view interface callbacks, and each result or
 * error callback dismisses pchAppProgressDialog before it shows a dialog or notifies the listener.
 * The inner injector links this view to its component through componentKey, which the generated
 * Icepick class saves and restores.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createErrorDialog
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createOptionDialog
import pch.apps.pchslots.utils.ktx.FormInput.getInputText
import icepick.State
import kotlinx.android.synthetic.main.form_set_password.view.*
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.mvp.presenter.authentication.SetPasswordPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.cons.Constants
import unnamed.AuthClickListener

class SetPasswordView(context: Context, attrs: AttributeSet?) : FormView(context, attrs), pch.apps.pchslots.mvp.view.authentication.SetPasswordView {
    /**
     * Declared above the init block, so Kotlin creates it before init uses it to inflate the
     * layout.
     */
    private val daggerInjector: DaggerInjectorForViewGroup = DaggerInjectorForViewGroup()

    /**
     * Lateinit and assigned outside this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SetPasswordPresenter
    lateinit var resourceHandler: ResourceHandler
    lateinit var pchAppProgressDialog: PCHAppProgressDialog

    /**
     * Read and written by the inner injector and persisted by SetPasswordView$$Icepick, so the
     * same key is passed back after the view is recreated.
     */
    @State
    @JvmField
    var componentKey: String? = null

    /**
     * Set only by setup and read on attach and on a successful result, so setup has to come first.
     */
    lateinit var addPasswordType: SetPasswordDialog.Types

    lateinit var listener: SetPasswordDialog.ModalListener

    /**
     * Nullable: setup stores whatever pair the dialog was given, including null.
     */
    internal var passwordPair: Pair<String, String>? = null

    init {
        // The synthetic form_set_password widgets, such as btnSubmit, resolve only after this
        // inflation.
        daggerInjector.inflateView(this, true)

        // Submitting validates the form, then sends both passwords with the pair the dialog was
        // opened with.
        btnSubmit.setOnClickListener(AuthClickListener(1, this))
    }

    /**
     * Starts from FormView's checks and can only turn the result false. For example, "abc" against
     * "abd" returns false and puts the error on the second field, while equal texts keep the base
     * result.
     */
    override fun validateForm(): Boolean {
        var valid = super.validateForm()

        val password1 = getInputText(inputLayoutPassword)
        val password2 = getInputText(inputLayoutPassword2)

        if (password1 != password2) {
            valid = false
            inputLayoutPassword2.error = "Passwords don't match"
        }

        return valid
    }

    /**
     * Goes through showErrorDialogFromResource, so the progress dialog is dismissed as well.
     */
    override fun showTooShortPasswordError() {
        showErrorDialogFromResource(Constants.ERRORS.TOO_SHORT_PASSWORD_ERROR.code)
    }

    /**
     * The progress dialog is dismissed before the option dialog appears.
     */
    override fun showOptionDialog(messageRes: Int, optionLabel: String, callback: () -> Unit) {
        pchAppProgressDialog.dismiss()
        createOptionDialog(this, resourceHandler, messageRes,
                optionLabel, callback).dialog.show()
    }

    /**
     * Called by SetPasswordDialog before the view is attached: the dialog type, the pair the
     * dialog was opened with (for a reset link, its access code and GMT) and the listener told of
     * the result.
     */
    fun setup(type: SetPasswordDialog.Types, prefill: Pair<String, String>?, listener: SetPasswordDialog.ModalListener) {
        addPasswordType = type
        passwordPair = prefill
        this.listener = listener
    }

    /**
     * Nothing to clear when the form resets.
     */
    override fun onFormReset() {

    }

    /**
     * On success the listener gets the result before presenter.onBack runs. On failure only an
     * error dialog is shown and the listener is not called. A null email or password is stored as
     * null.
     */
    override fun onAddPasswordResult(success: Boolean, email: String?, password: String?) {
        pchAppProgressDialog.dismiss()
        if (success) {
            // Keys 1 and 2 flag success, 3 and 4 carry the email and the password
            val result = SparseArray<Any?>()
            result.put(1, true)
            result.put(2, true)
            result.put(3, email)
            result.put(4, password)
            listener.onSubmitted(result, addPasswordType)
            presenter.onBack()
        } else {
            showErrorDialogFromResource(Constants.ERRORS.ADD_PASSWORD_ERROR.code)
        }
    }

    /**
     * Unlike a successful onAddPasswordResult, the listener is only told of dismissal and receives
     * no result array.
     */
    override fun onPasswordSaved() {
        pchAppProgressDialog.dismiss()
        listener.onDismissed()
    }

    /**
     * The layout editor skips injection. At runtime the context must implement ComponentExposer,
     * or the cast throws ClassCastException.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            val exposer = context as ComponentExposer
            daggerInjector.attachView(exposer.componentKey, this)
            // Runs after attachView and relies on setup having stored the type.
            presenter.selectDialogType(addPasswordType)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with attachView in onAttachedToWindow.
        daggerInjector.detachView()
    }

    override fun showErrorDialogFromResource(messageRes: Int) {
        pchAppProgressDialog.dismiss()
        createErrorDialog(this, resourceHandler, messageRes).dialog.show()
    }

    override fun afterDoubleLinkUse() {
        val message = context.getString(R.string.set_password_double_use_error)
        val linkText = context.getString(R.string.set_password_continue)
        pchAppProgressDialog.dismiss()
        // Empty title; the message and the link label come from string resources.
        val popup = PopupGeneric(context, "", message, linkText)
        popup.setIconResource(R.drawable.snackbar_error_icon)
        popup.setListener(callback@{ id: Int ->
            // Option 2 continues the flow through the presenter
            if (id == 2) {
                pchAppProgressDialog.show()
                presenter.onCancel()
            }
            // Every id closes the popup, including ids other than 2.
            popup.dismiss()
        })
        // Keeps the close button visible, so the popup can be closed without continuing.
        popup.closeButtonHidden = false
        popup.show()
    }

    /**
     * Adapter that supplies BaseDaggerView with this view, its presenter, key, context and layout.
     * It is an inner class so it can read and write the outer fields.
     */
    private inner class DaggerInjectorForViewGroup : BaseDaggerView<pch.apps.pchslots.mvp.view.authentication.SetPasswordView, SetPasswordView, ActivityViewInjectorComponent, ActivityInjectorComponent>() {
        override fun getView(): pch.apps.pchslots.mvp.view.authentication.SetPasswordView = this@SetPasswordView

        override fun getPresenter(): Presenter<pch.apps.pchslots.mvp.view.authentication.SetPasswordView>
            = this@SetPasswordView.presenter

        override fun getComponentKey(): String?
            = this@SetPasswordView.componentKey
        override fun setComponentKey(componentkey: String) {
                this@SetPasswordView.componentKey = componentkey
            }

        /**
         * The view component is taken from the activity component.
         */
        override fun createComponent(parentComponent: ActivityInjectorComponent): ActivityViewInjectorComponent =
                parentComponent.getActivityViewInjector()

        override fun getViewContext(): Context = this@SetPasswordView.context

        override fun getLayoutId(): Int = R.layout.form_set_password

        /**
         * Passes the outer view to injectSetPasswordView.
         */
        override fun injectComponent(component: ActivityViewInjectorComponent, container: SetPasswordView) {
            component.injectSetPasswordView(this@SetPasswordView)
        }
    }
}
