/*
 * Hosts the sign-up and upgrade forms and hands the outcome back to the caller as an activity
 * result. onCreate reads the launch extras into fields and rejects any required permission other
 * than the four registration levels. It then either builds the guest wrapper form in root or calls
 * showRegistrationForm. The presenter drives the rest through the AuthenticationView callbacks:
 * showEmailError switches the fields to a second full-registration step and rebuilds the form,
 * while setButtonEnabled and showValidation finish with RESULT_OK and extras. showRegistrationForm
 * reads the shared permission and step fields, so they must be set before it runs.
 */
package pch.apps.pchslots.ui.authentication

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import javax.inject.Inject

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.presenter.authentication.AuthenticationPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.AuthenticationView
import pch.apps.pchslots.ui.base.BaseActivity
import pch.apps.pchslots.utils.ktx.showExitDialog
import unnamed.AuthenticationFormLambda


class AuthenticationActivity : BaseActivity<AuthenticationView>(), AuthenticationView {

    /**
     * Resolved in onCreate by matching the PARAM_VIEW_TYPE int against each code; a code that
     * matches no entry leaves it null, and onCreate then adds no form.
     */
    private var viewType: AuthenticationViewType? = null

    /**
     * Levels the user has and needs; showRegistrationForm picks its form from requiredPermission,
     * and the guest wrapper takes both.
     */
    private var currentPermission : UserTypePermission? = null
    private var requiredPermission: UserTypePermission? = null

    private var showSignInFirst           = true
    private var showSignInAdPreferences   = false
    private var showSignUpAdPreferences   = false
    /**
     * Passed to the forms and to trackRegistrationEvent; showEmailError sets it to ACTION.
     */
    internal var eventSource           : RegistrationEventsUseCase.EventSource? = null
    /**
     * Flags for a two-step flow: the first step forces MINI_REG_PLUS, and the second makes
     * showRegistrationForm slide the new form in over the old one.
     */
    private var firstStepOfTwo            = false
    private var secondStepOfTwo           = false
    private var instantWin           = false

    private var formView          : FormView? = null
    /**
     * Values carried into the form; only the PASSWORD entry is read, and only for the
     * full-registration form.
     */
    private var fieldData         : HashMap<FieldCode, Any>? = null

    @Inject lateinit var authenticationPresenter : AuthenticationPresenter
    @Inject lateinit var resourceHandler : ResourceHandler

    override fun getPresenter(): Presenter<AuthenticationView> = authenticationPresenter

    override fun injectComponent(component: ActivityInjectorComponent) = component.injectAuthenticationActivity(this)

    override fun getMainView()           = this

    override fun getContainerId(): Int   = R.layout.activity_authentication

    /**
     * Returns null for every tag; the forms here are views added to the root layout.
     */
    override fun createFragment(tag: String, newContext: Bundle?): Fragment? {
        return null
    }

    /**
     * Ends the screen with RESULT_OK as a non-manual exit; onUserSignedIn is the passed flag, and
     * newUserRegister is true only for the guest-upgrade view.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        val data = Intent()
        data.putExtra("manualExit", false)
        data.putExtra("newUserRegister", viewType == AuthenticationViewType.UPGRADE_GUEST_USER_VIEW)

        data.putExtra("onUserSignedIn", enabled)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * onUserSignedIn is added only when response.first is true: (true, false) puts false, while
     * (false, true) or a null response leaves the extra out; a manual exit also resets the form
     * first.
     */
    override fun showValidation(manualExit: Boolean, response: Pair<Boolean, Boolean>?) {
        if (manualExit) formView?.onFormReset()
        val data = Intent()
        data.putExtra("manualExit", manualExit)
        data.putExtra("newUserRegister", viewType == AuthenticationViewType.UPGRADE_GUEST_USER_VIEW)

        response?.apply {
            if (first) {
                data.putExtra("onUserSignedIn", second)
            }
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Rebuilds the screen as the second step of a full GOLD registration, keeping the password so
     * FullRegistrationFormView receives it as userPassword.
     */
    override fun showEmailError(password: String) {
        currentPermission     = UserTypePermission.MINI_REG_PLUS
        requiredPermission    = UserTypePermission.FULL_REG_GOLD

        showSignInFirst       = false
        firstStepOfTwo        = false
        secondStepOfTwo       = true
        fieldData             = hashMapOf(Pair(FieldCode.PASSWORD, password))

        eventSource        = RegistrationEventsUseCase.EventSource.ACTION

        showRegistrationForm()
    }

    /**
     * While the form is being sent the screen takes no touches, so it cannot be sent twice.
     */
    override fun showLoading(visible: Boolean) {
        // Passing the flag as both value and mask changes only FLAG_NOT_TOUCHABLE and leaves the
        // other window flags as they are.
        if (visible) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Starts the screen over with the extras it was opened with, e.g. after an e-mail check.
     */
    override fun restartAuthentication() {
        recreate()
    }

    override fun showErrorDialogFromResource(errorMessageResourceId: Int) {
        val dialog = BasicDialogFactory.createAlertDialog(this, "", resourceHandler.getErrorMessage(errorMessageResourceId))
        dialog.show()
    }

    override fun showOptionDialog(teamId: Int, optionLabel: String, callback: () -> Unit) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent extras fall back to defaults: getInt gives 0, so with no PARAM_VIEW_TYPE the code
        // 0 selects UPGRADE_GUEST_USER_VIEW.
        val newIntent = intent
        val bundle = newIntent.extras
        if (bundle != null) {
            val viewTypeCode = bundle.getInt(PARAM_VIEW_TYPE)
            viewType = AuthenticationViewType.values().find { it.code == viewTypeCode }

            currentPermission   = UserTypePermission.fromValue( bundle.getInt    (PARAM_CURRENT_PERMISSION)  )
            requiredPermission  = UserTypePermission.fromValue(bundle.getInt    (PARAM_REQUIRED_PERMISSION) )
            showSignInFirst     = bundle.getBoolean(PARAM_SHOW_SIGN_IN_FIRST, true)
            showSignInAdPreferences     = bundle.getBoolean(PARAM_SHOW_SIGN_IN_AD_PREFERENCES, false)
            showSignUpAdPreferences     = bundle.getBoolean(PARAM_SHOW_SIGN_UP_AD_PREFERENCES, false)
            eventSource          = RegistrationEventsUseCase.EventSource.fromValue(bundle.getInt(PARAM_SOURCE))
            firstStepOfTwo      = bundle.getBoolean(PARAM_IS_FIRST_STEP_OF_TWO, false)
            secondStepOfTwo     = bundle.getBoolean(PARAM_IS_SECOND_STEP_OF_TWO, false)
            instantWin = bundle.getBoolean(PARAM_IS_INSTANT_WIN, false)

            if (bundle.containsKey(PARAM_FIELD_DATA)) {
                // The stored value must be a HashMap, or the cast throws; its key and value types
                // are not checked at runtime.
                fieldData = bundle.getSerializable(PARAM_FIELD_DATA) as HashMap<FieldCode, Any>
            }
        }

        // With no extras, requiredPermission stays null and this throws IllegalArgumentException,
        // as does any level outside the four listed.
        require(requiredPermission == UserTypePermission.MINI_REG
                || requiredPermission == UserTypePermission.MINI_REG_PLUS
                || requiredPermission == UserTypePermission.FULL_REG_SILVER
                || requiredPermission == UserTypePermission.FULL_REG_GOLD) {
            "UserTypePermission $requiredPermission not supported. Must be MINI_REG, MINI_REG_PLUS, FULL_REG_SILVER, FULL_REG_GOLD"
        }

        when(viewType) {
            AuthenticationViewType.UPGRADE_GUEST_USER_VIEW -> {
                val wrapperView = AuthenticationWrapperView(this)
                wrapperView.setOnForgotPasswordListener(AuthenticationFormLambda(0, this))
                // In the first of two steps the wrapper is capped at MINI_REG_PLUS, so
                // FULL_REG_GOLD requested with firstStepOfTwo true gives MINI_REG_PLUS;
                // currentPermission and eventSource must be non-null here because they are
                // force-unwrapped.
                val upperPermission = if (firstStepOfTwo) UserTypePermission.MINI_REG_PLUS else requiredPermission!!
                formView = wrapperView.setUserRegistrationFormConfig(currentPermission!!, upperPermission, showSignInFirst, firstStepOfTwo,
                    AuthenticationFormLambda(1, this), eventSource!!)
                wrapperView.signInHeader = showSignInAdPreferences
                wrapperView.signUpHeader  = showSignUpAdPreferences
                findViewById<FrameLayout>(R.id.root).addView(wrapperView)
            }
            // Signed users get the bare form without the wrapper.
            AuthenticationViewType.UPGRADE_SIGNED_USER_VIEW -> showRegistrationForm()
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // On API 27 the orientation is set back to landscape when leaving
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun showRegistrationForm() {

        // This overwrites the field, so a later call also builds the MINI_REG_PLUS form while
        // firstStepOfTwo stays true.
        if (firstStepOfTwo) requiredPermission = UserTypePermission.MINI_REG_PLUS

        var regClassName:String? = null

        // formView is cleared before the when, so a permission it does not match, such as
        // MINI_REG, leaves both formView and regClassName null.
        if (formView != null) {

            formView = null
        }

        when(requiredPermission) {
            UserTypePermission.MINI_REG_PLUS -> {
                formView = MiniRegPlusUpgradeFormView(this)
                (formView as MiniRegPlusUpgradeFormView).firstStepOfTwo = firstStepOfTwo
                (formView as MiniRegPlusUpgradeFormView).showAdPreferences = showSignUpAdPreferences
                // regClassName records which form was built and later picks the tracking event
                // name.
                regClassName = MiniRegPlusUpgradeFormView::class.java.name

                (formView as MiniRegPlusUpgradeFormView).source = eventSource!!
            }

            UserTypePermission.FULL_REG_SILVER,
            UserTypePermission.FULL_REG_GOLD -> {
                formView = FullRegistrationFormView(this)

                (fieldData?.get(FieldCode.PASSWORD) as String?)?.let {
                    (formView as FullRegistrationFormView).userPassword = it
                }
                (formView as FullRegistrationFormView).instantWin  = instantWin
                (formView as FullRegistrationFormView).showAdPreferences = showSignUpAdPreferences
                regClassName = FullRegistrationFormView::class.java.name


                (formView as FullRegistrationFormView).source = eventSource!!
            }

            else -> {
                // do nothing
            }
        }


        // The form is wrapped in a scroll view, and fillViewport stretches a short form to the
        // viewport height.
        val scrollView = ScrollView(this)
        scrollView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.isFillViewport = true
        scrollView.isVerticalScrollBarEnabled = false
        scrollView.addView(formView)

        // For a second step, the new form goes into rootClone and both frames slide left together:
        // with a root width of 1080, root moves from 0 to -1080 while rootClone moves from 1080 to
        // 0 over 350 ms.
        if (secondStepOfTwo) {
            findViewById<FrameLayout>(R.id.rootClone).addView(scrollView)
            findViewById<FrameLayout>(R.id.rootClone).run {
                // Parks the clone one root width to the right, just off screen, before it is made
                // visible.
                x = this@AuthenticationActivity.findViewById<FrameLayout>(R.id.root).width.toFloat()
                visibility = android.view.View.VISIBLE
            }

            val animatorToLeft = ValueAnimator.ofFloat(0F, findViewById<FrameLayout>(R.id.root).width  * -1F)
            // In AuthenticationUpdateListener, index 0 moves root and index 1 moves rootClone.
            animatorToLeft.addUpdateListener(AuthenticationUpdateListener(0, this))
            animatorToLeft.duration = 350
            animatorToLeft.interpolator = AccelerateInterpolator()

            // Starts from the clone's current x, which was set to root's width above.
            val animatorFromRight = ValueAnimator.ofFloat(findViewById<FrameLayout>(R.id.rootClone).x, 0F)
            animatorFromRight.addUpdateListener(AuthenticationUpdateListener(1, this))
            animatorFromRight.duration = 350
            animatorFromRight.interpolator = AccelerateInterpolator()

            val set = AnimatorSet()
            set.playTogether(animatorToLeft, animatorFromRight)
            set.start()

        } else {
            // Otherwise the form is added to root directly, with no animation.
            findViewById<FrameLayout>(R.id.root).addView(scrollView)
        }

        if (regClassName != null) {
            // Only the two matched branches set regClassName, so an event is tracked only when a
            // form was built.
            authenticationPresenter.trackRegistrationEvent(if (regClassName == MiniRegPlusUpgradeFormView::class.java.name) "MiniReg_Shown" else "FullReg_Shown", eventSource)
        }
    }

    /**
     * super is not called; Back asks before ending the screen as a manual exit, with no sign-in
     * result.
     */
    override fun onBackPressed() {

        showExitDialog(this, true)
    }

    /**
     * code is the int passed as PARAM_VIEW_TYPE.
     */
    enum class AuthenticationViewType(val code: Int) {
        UPGRADE_GUEST_USER_VIEW(0),
        UPGRADE_SIGNED_USER_VIEW(1);

        companion object
    }

    /**
     * Extra keys a caller puts in the launching intent; onCreate reads each one.
     */
    companion object {

        const val PARAM_VIEW_TYPE                = "PARAM_VIEW_TYPE"

        const val PARAM_CURRENT_PERMISSION         = "PARAM_CURRENT_PERMISSION"
        const val PARAM_REQUIRED_PERMISSION        = "PARAM_REQUIRED_PERMISSION"

        const val PARAM_SHOW_SIGN_IN_FIRST         = "PARAM_SHOW_SIGN_IN_FIRST"
        const val PARAM_SHOW_SIGN_IN_AD_PREFERENCES         = "PARAM_SHOW_SIGN_IN_AD_PREFERENCES"
        const val PARAM_SHOW_SIGN_UP_AD_PREFERENCES         = "PARAM_SHOW_SIGN_UP_AD_PREFERENCES"
        const val PARAM_SOURCE         = "PARAM_SOURCE"
        const val PARAM_IS_FIRST_STEP_OF_TWO         = "PARAM_IS_FIRST_STEP_OF_TWO"
        const val PARAM_IS_SECOND_STEP_OF_TWO        = "PARAM_IS_SECOND_STEP_OF_TWO"
        const val PARAM_FIELD_DATA                   = "PARAM_FIELD_DATA"
        const val PARAM_IS_INSTANT_WIN = "PARAM_IS_INSTANT_WIN"
    }
}
