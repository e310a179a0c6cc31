/*
 * Builds the full-registration upgrade form and bridges its widgets to FullRegistrationPresenter.
 * Construction inflates the layout and sets clickable privacy links on the two opt-in checkboxes.
 * When the view is attached, it joins the parent's Dagger component, wires the submit button and
 * calls presenter.initialize. The presenter then calls back through the FullRegistrationView
 * methods to fill the form, show errors, toggle progress and run the password dialog. State shared
 * across these calls includes plainEmail, kept for the password dialog, and the opt-in codes
 * stored in the checkboxes' contentDescription, which submit reads back.
 */
package pch.apps.pchslots.ui.authentication

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import pch.apps.pchslots.utils.ktx.FormInput
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import icepick.State
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.LiteAddress
import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import pch.apps.pchslots.mvp.presenter.authentication.FullRegistrationPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.FullRegistrationView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.ui.common.ErrorTextView
import pch.apps.pchslots.ui.common.MaterialDesignSpinner
import pch.apps.pchslots.ui.common.PchFormTextInputLayout
import pch.apps.pchslots.utils.PCHAppProgressDialog
import timber.log.Timber

class FullRegistrationFormView(context: Context) : FormView(context), FullRegistrationView {

    /**
     * Handles inflation, attach/detach and injection for this ViewGroup. It is created before the
     * init block, which uses it to inflate the layout.
     */
    val daggerInjector: DaggerInjectorForViewGroup = DaggerInjectorForViewGroup()

    /**
     * Marked for Icepick state saving. It holds the key that the injector reads and writes through
     * getComponentKey/setComponentKey.
     */
    @JvmField @State var componentKey: String? = null
    @Inject lateinit var presenter: FullRegistrationPresenter
    @Inject lateinit var resourceHandler: ResourceHandler

    var pchAppProgressDialog: PCHAppProgressDialog? = null

    private var passwordConfirmationDialog: PasswordConfirmationDialog? = null

    /**
     * Set by populateForm. togglePasswordDialog cannot build the dialog until this value is known.
     */
    private var plainEmail: String? = null

    /**
     * Passed to presenter.initialize on attach. At submit, a non-empty value makes the password
     * flag true.
     */
    var userPassword: String? = null

    /**
     * When true, populateForm uses the alternate title and fills the description line.
     */
    var instantWin: Boolean = false
    var showAdPreferences: Boolean = false

    /**
     * Must be assigned before onFormReset or eventSource is used. Otherwise the lateinit access
     * throws.
     */
    lateinit var source: RegistrationEventsUseCase.EventSource

    init {
        // Inflation has to happen first, because every findViewById below depends on the inflated
        // layout.
        daggerInjector.inflateView(this, false)

        // Lets child views draw outside this layout's bounds.
        clipChildren = false

        val pchText = context.getString(2131755277)
        val searchText = context.getString(2131755278)

        // Each checkbox label becomes the given blurb followed by a tappable privacy link.
        val formattedPch = createPrivacyLinkText(pchText)
        val formattedSearch = createPrivacyLinkText(searchText)

        // LinkMovementMethod is what turns taps on the ClickableSpan into onClick calls. Without
        // it the link text would only be styled.
        findViewById<CheckBox>(R.id.checkBoxPCH).apply {
            text = formattedPch
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<CheckBox>(R.id.checkBoxSearch).apply {
            text = formattedSearch
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Fails with ClassCastException if the context is not an AuthenticationView. It is null only
     * when the context itself is null.
     */
    private val authenticationView: AuthenticationView?
        get() = context as AuthenticationView?

    private val privacyPolicyDialog = GenericWebViewDialog(context, "", null)

    /**
     * Adds a spinner check to the base validation. Every spinner is checked, rather than stopping
     * at the first failure, so all bad ones are highlighted at once.
     */
    override fun validateForm(): Boolean {
        var result = super.validateForm()

        // Only direct children are scanned. A spinner nested inside another ViewGroup is not
        // checked here.
        val spinners = arrayListOf<MaterialDesignSpinner>()
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is MaterialDesignSpinner) {
                spinners.add(childAt)
            }
        }

        spinners.forEach {
            // Position 0 counts as no choice and fails the form. Any other position clears an
            // earlier highlight.
            if (it.selectedPosition == 0) {
                it.setHighlighted(true)
                result = false
            } else {
                it.setHighlighted(false)
            }
        }

        return result
    }

    override val eventSource: RegistrationEventsUseCase.EventSource
        get() = source

    /**
     * Reads the lateinit source, so the property must already be set.
     */
    override fun onFormReset() {
        presenter.trackEvent("FullReg_Dismissed", source)
    }

    override fun showOptionDialog(title: Int, optionLabel: String, callback: () -> Unit) {
        val dialog = ErrorDialogFactory.createOptionDialog(this, resourceHandler, title, optionLabel, callback)
        dialog.dialog.show()
    }

    override fun showErrorDialogFromResource(title: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, title).dialog.show()
    }

    /**
     * The argument is not used. The keyboard is hidden only when the context resolves to an
     * AuthenticationView.
     */
    override fun hideKeyboard(as_reset: String?) {
        authenticationView?.let { FormInput.hideSoftInput(this) }
    }

    override fun dismissPasswordDialog() {
        passwordConfirmationDialog?.showPasswordError()
    }

    /**
     * Called by the presenter with the initial data. It must run before the password dialog can be
     * built, because that dialog needs plainEmail.
     */
    override fun populateForm(data: InitFullRegUpgradeData) {

        plainEmail = data.plainEmail

        findViewById<MaterialDesignSpinner>(R.id.titleSpinner).setup(data.titleList)
        findViewById<MaterialDesignSpinner>(R.id.stateSpinner).setup(data.states)

        // The opt-in codes are kept in contentDescription, and the submit handler reads them back
        // from there. When optIns is false, this code does not touch the checkboxes.
        if (data.fullRegFormVersion.optIns) {
            findViewById<CheckBox>(R.id.checkBoxPCH).apply {
                visibility = View.VISIBLE
                contentDescription = data.optInPCH
            }

            findViewById<CheckBox>(R.id.checkBoxSearch).apply {
                visibility = View.VISIBLE
                contentDescription = data.optInSearchAndWin
            }
        }

        if (data.fullRegFormVersion.dob) {
            findViewById<PchFormTextInputLayout>(R.id.inputLayoutDOB).visibility = View.VISIBLE
        }

        // Example: with instantWin true, the description gets the first name. With it false, the
        // title gets the first name instead and the description is left unchanged.
        if (instantWin) {
            findViewById<TextView>(R.id.lblTitle).text = resources.getString(2131755269)
            findViewById<TextView>(R.id.lblDescription).text = resources.getString(2131755268, data.firstName)
        } else {
            findViewById<TextView>(R.id.lblTitle).text = resources.getString(2131755279, data.firstName)
        }

        // Example: first name Ann and last name Lee give "Ann Lee".
        findViewById<TextView>(R.id.tvUserName).text = "${data.firstName} ${data.lastName}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in the layout editor preview, where there is no injection graph or presenter.
        if (!isInEditMode) {
            // The host context must implement ComponentExposer, or the cast throws. attachView
            // runs before any presenter use below.
            val parentComponentKey = (context as ComponentExposer).componentKey
            daggerInjector.attachView(parentComponentKey, this)

            findViewById<HeaderView>(R.id.headerView).setAdPreferencesVisible(showAdPreferences)

            // Clears the state error text on each tap so that a message from an earlier attempt
            // does not stay visible.
            findViewById<AnimatedButton>(R.id.btnSubmit).setOnClickListener {
                findViewById<ErrorTextView>(R.id.textViewStateError).apply {
                    text = ""
                    visibility = View.GONE
                }

                // Nothing is sent to the presenter when local validation fails. validateForm has
                // already highlighted the bad fields.
                if (!validateForm()) return@setOnClickListener

                val termsAndConditions = if (findViewById<CheckBox>(R.id.checkBoxPCH).isChecked) {
                    findViewById<CheckBox>(R.id.checkBoxPCH).contentDescription.toString()
                } else ""

                val privacyPolicy = if (findViewById<CheckBox>(R.id.checkBoxSearch).isChecked) {
                    findViewById<CheckBox>(R.id.checkBoxSearch).contentDescription.toString()
                } else ""

                // Joins the checked opt-in codes with a comma only when both are present. Example:
                // both checked with codes A and B gives "A,B". Only the second checked gives "B".
                // Neither checked gives "".
                val separator = if (termsAndConditions.isNotEmpty() && privacyPolicy.isNotEmpty()) {
                    ","
                } else ""

                val combinedOptIn = "$termsAndConditions$separator$privacyPolicy"

                // True when a non-empty password was supplied to this view.
                val shouldProvidePassword = !userPassword.isNullOrEmpty()

                presenter.submitForm(shouldProvidePassword,
                        FullRegFormData(findViewById<MaterialDesignSpinner>(R.id.titleSpinner).selectedItemCode,
                                address1 = findViewById<TextInputEditText>(R.id.editTextAddress).text?.toString(),
                                address2 = findViewById<TextInputEditText>(R.id.editTextApt).text?.toString(),
                                city = findViewById<TextInputEditText>(R.id.editTextCity).text?.toString(),
                                state = findViewById<MaterialDesignSpinner>(R.id.stateSpinner).selectedItemCode,
                                zipCode = findViewById<TextInputEditText>(R.id.editTextZipCode).text?.toString(),
                                subscriptionCodes = combinedOptIn,
                                dob = findViewById<TextInputEditText>(R.id.editTextDOB).text?.toString()
                        ))
            }

            // Runs after the click listener is set. The presenter's later callbacks, such as
            // populateForm, therefore find a fully wired form.
            presenter.initialize(userPassword)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The dialog is dismissed and dropped, so the next togglePasswordDialog call after
        // reattach builds a fresh one.
        daggerInjector.detachView()
        passwordConfirmationDialog?.clearAndDismiss()
        passwordConfirmationDialog = null
    }

    override fun togglePasswordDialog(show: Boolean) {

        // Built lazily, and only once plainEmail is known. Before populateForm runs, both show and
        // dismiss are no-ops because the dialog stays null. Each entered password is forwarded to
        // presenter.submitPassword.
        if (passwordConfirmationDialog == null) plainEmail?.let {
            passwordConfirmationDialog = PasswordConfirmationDialog(context, it) { password ->
                presenter.submitPassword(password)
            }
        }

        if (show) {
            passwordConfirmationDialog?.show()
        } else {
            passwordConfirmationDialog?.dismiss()
        }

    }

    /**
     * Show Error Strings on Form and dynamically create errors where needed.
     */
    override fun showFormErrors(errors: MutableList<FormError>) {
        // Every field error and the state message are reset first, so only the errors in this list
        // remain shown.
        findViewById<PchFormTextInputLayout>(R.id.inputLayoutAddress).clearError()
        findViewById<PchFormTextInputLayout>(R.id.inputLayoutApt).clearError()
        findViewById<PchFormTextInputLayout>(R.id.inputLayoutCity).clearError()
        findViewById<PchFormTextInputLayout>(R.id.inputLayoutZipCode).clearError()
        findViewById<PchFormTextInputLayout>(R.id.inputLayoutDOB).clearError()
        findViewById<ErrorTextView>(R.id.textViewStateError).apply {
            text = ""
            visibility = View.GONE
        }

        errors.forEach { formError ->

            when (formError.code) {
                FormError.Code.TITLE -> {
                    findViewById<MaterialDesignSpinner>(R.id.titleSpinner).setHighlighted(true)
                }

                FormError.Code.STATE -> {
                    findViewById<ErrorTextView>(R.id.textViewStateError).visibility = View.VISIBLE
                    findViewById<MaterialDesignSpinner>(R.id.stateSpinner).setHighlighted(true)

                    // An empty result, from a null or empty address list, falls back to showing
                    // formError.message as plain text.
                    val addressHtml = buildAddressHtml(formError.addresses, formError.message)
                    if (addressHtml.isNotEmpty()) {
                        findViewById<ErrorTextView>(R.id.textViewStateError).apply {
                            visibility = View.VISIBLE
                            text = formatHtml(
                                    addressHtml
                            ) {
                                // The link callback gets an index into formError.addresses.
                                // Tapping a suggestion copies its non-null parts into the matching
                                // fields and leaves fields alone where the part is null.
                                val address = formError.addresses?.get(it)
                                address?.let {
                                    it.address?.apply {
                                        this@FullRegistrationFormView.findViewById<TextInputEditText>(R.id.editTextAddress).setText(this)
                                    }
                                    it.unitNumber?.apply {
                                        this@FullRegistrationFormView.findViewById<TextInputEditText>(R.id.editTextApt).setText(this)
                                    }
                                    it.city?.apply {
                                        this@FullRegistrationFormView.findViewById<TextInputEditText>(R.id.editTextCity).setText(this)

                                    }
                                    it.zipCode?.apply {
                                        this@FullRegistrationFormView.findViewById<TextInputEditText>(R.id.editTextZipCode).setText(this)
                                    }
                                }
                            }
                            setLinkTextColor(Color.BLUE)
                            // Lifts the line limit so that every suggested address is shown.
                            maxLines = Int.MAX_VALUE
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    } else {
                        findViewById<ErrorTextView>(R.id.textViewStateError).text = formError.message
                    }
                }
                FormError.Code.ADDRESS -> {
                    val addressInputLayout = findViewById<PchFormTextInputLayout>(R.id.inputLayoutAddress)
                    val addressEditText = findViewById<TextInputEditText>(R.id.editTextAddress)
                    applyFieldError(formError, addressInputLayout, addressEditText)
                }
                FormError.Code.APT -> {
                    val aptInputLayout = findViewById<PchFormTextInputLayout>(R.id.inputLayoutApt)
                    val aptEditText = findViewById<TextInputEditText>(R.id.editTextApt)
                    applyFieldError(formError, aptInputLayout, aptEditText)
                }
                FormError.Code.CITY -> {
                    val cityInputLayout = findViewById<PchFormTextInputLayout>(R.id.inputLayoutCity)
                    val cityEditText = findViewById<TextInputEditText>(R.id.editTextCity)
                    applyFieldError(formError, cityInputLayout, cityEditText)
                }
                FormError.Code.ZIP -> {
                    val zipInputLayout = findViewById<PchFormTextInputLayout>(R.id.inputLayoutZipCode)
                    val zipEditText = findViewById<TextInputEditText>(R.id.editTextZipCode)
                    applyFieldError(formError, zipInputLayout, zipEditText)
                }
                FormError.Code.DOB -> {
                    findViewById<PchFormTextInputLayout>(R.id.inputLayoutDOB).setNormalError(formError.message)
                }
                else -> {
                    // Any code without a field on this form is logged and shown in an alert with
                    // an empty title.
                    val message = StringBuilder().append("Error unsupported in this form. Field code: ")
                            .append(formError.code).append(" - Message: ").append(formError.message).toString()
                    Timber.d(message)
                    BasicDialogFactory.createAlertDialog(context, "", formError.message).show()
                }
            }
        }
    }

    private fun applyFieldError(
            formError: FormError,
            inputLayout: PchFormTextInputLayout,
            editText: TextInputEditText
    ) {

        // For message lists, the message becomes the error and the first suggested value replaces
        // the field text. An empty or null list leaves the text unchanged.
        if (formError.isMessageList) {
            inputLayout.setNormalError(formError.message)
            formError.messages?.firstOrNull()?.apply { editText.setText(this) }
        } else {
            // Otherwise, this works like the STATE case: clickable address suggestions are shown
            // under the field if there are any, and a plain message is shown if not.
            val addressHtml = buildAddressHtml(formError.addresses, formError.message)
            if (addressHtml.isNotEmpty()) {
                inputLayout.setHtmlError(addressHtml) {
                    val address = formError.addresses?.get(it)
                    address?.let {
                        it.address?.apply {
                            findViewById<TextInputEditText>(R.id.editTextAddress).setText(this)
                        }
                        it.unitNumber?.apply {
                            findViewById<TextInputEditText>(R.id.editTextApt).setText(this)
                        }
                        it.city?.apply {
                            findViewById<TextInputEditText>(R.id.editTextCity).setText(this)

                        }
                        it.zipCode?.apply {
                            findViewById<TextInputEditText>(R.id.editTextZipCode).setText(this)
                        }
                    }
                }
            } else {
                inputLayout.setNormalError(formError.message)
            }
        }
    }

    /**
     * Create a formatted HTML string with LiteAddresses.
     * The message is prepended when the list is not empty.
     */
    private fun buildAddressHtml(addresses: List<LiteAddress>?, messageIfListIsEmpty: String,
                                 ): String {
        // Example: message M with one address (12 Oak St, unit 4, Troy, NY, 12180) gives the M
        // paragraph, then a paragraph linking "12 Oak St 4<br>Troy, NY 12180". A null or empty
        // list gives "".
        val htmlBlock = StringBuilder()

        // The heading paragraph is added only when at least one address follows. That keeps the
        // result empty for an empty list, which callers test to choose plain text.
        if (addresses.isNullOrEmpty().not()) {
            htmlBlock.apply {
                append("<p style='padding-top: 2px;'>")
                append("$messageIfListIsEmpty")
                append("</p>")
            }
        }

        // Each address is wrapped in an anchor with an empty href. What a tap does comes from the
        // callback given to formatHtml or setHtmlError, not from the link target.
        addresses?.forEach { address ->
            htmlBlock.apply {
                append("<p>")
                append("<a href=''>")
                append(address.address)
                append(" ")
                append(address.unitNumber.orEmpty())
                append("<br>")
                append(address.city)
                append(", ")
                append(address.state)
                append(" ")
                append(address.zipCode)
                append("</a>")
                append("</p>")
            }
        }

        return htmlBlock.toString()
    }

    /**
     * The upgrade went through: the authentication screen closes with the user signed in.
     */
    override fun onRegistrationCompleted() {
        authenticationView?.setButtonEnabled(true)
    }

    /**
     * Does nothing when no progress dialog has been assigned to pchAppProgressDialog.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            pchAppProgressDialog?.show()
        } else {
            pchAppProgressDialog?.dismiss()
        }
    }

    /**
     * Returns the blurb, a space and then the tappable link text. The link's span is preserved in
     * the result.
     */
    private fun createPrivacyLinkText(blurbText: String): CharSequence {
        val linkText = context.getString(2131755500)
        val privacyPolicyLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Drops the view's pending click, so a tap on the link is not also handled as a
                // checkbox click.
                widget.cancelPendingInputEvents()
                // privacyPolicyDialog is declared after the init block that builds this span. It
                // is read only here, when a link is tapped, after construction has finished. The
                // header's privacyPolicyUrl must be non-null, or the !! throws.
                privacyPolicyDialog.loadUrl(findViewById<HeaderView>(R.id.headerView).privacyPolicyUrl!!)
                privacyPolicyDialog.show()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.color = ContextCompat.getColor(context, 2131034307)
                ds.isUnderlineText = true
            }
        }

        val clickableText = SpannableString(linkText).apply {
            setSpan(privacyPolicyLink, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // expandTemplate replaces ^1 with the spanned link text and keeps its span, unlike plain
        // string concatenation.
        return TextUtils.expandTemplate("$blurbText ^1", clickableText)
    }

    /**
     * Supplies this view's context, layout, presenter and component key to BaseDaggerView, and
     * performs the casts needed to reach the activity-level injector.
     */
    inner class DaggerInjectorForViewGroup : BaseDaggerView<FullRegistrationView, ViewGroup, BaseComponent, BaseComponent>() {

        override fun getViewContext(): Context = this@FullRegistrationFormView.context

        override fun getLayoutId() = 2131427367

        override fun getPresenter(): Presenter<FullRegistrationView>
            = this@FullRegistrationFormView.presenter

        override fun getView(): FullRegistrationView = this@FullRegistrationFormView

        override fun getComponentKey(): String?
            = this@FullRegistrationFormView.componentKey
        override fun setComponentKey(componentkey: String) {
                this@FullRegistrationFormView.componentKey = componentkey
            }

        /**
         * The component must be an ActivityViewInjectorComponent, or the cast throws. It injects
         * presenter and resourceHandler into the outer view.
         */
        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectFullRegistrationFormView(this@FullRegistrationFormView)
        }

        /**
         * The parent must be an ActivityInjectorComponent. The child component used for injection
         * comes from its getActivityViewInjector.
         */
        override fun createComponent(parentComponent: BaseComponent) = (parentComponent as ActivityInjectorComponent).getActivityViewInjector()

    }
}
