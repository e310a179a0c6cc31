/*
 * Shows one bottom sheet that switches between a registration form and a sign-in view by sliding
 * and fading them between the guidelineStart and guidelineEnd positions.
 * setUserRegistrationFormConfig picks a form from the required and current permissions, adds it to
 * innerFormView and sets which side shows first. showSignUpFormView and toggleSignIn then animate
 * between the two sides. Each switch disables the button for the side now showing and reports that
 * side's class name to formChangedListener. Animators that are started are kept in
 * runningAnimators so onDetachedFromWindow can silence and cancel them.
 */
package pch.apps.pchslots.ui.authentication

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.ArrayList
import java.util.Collections
import kotlinx.android.synthetic.main.layout_authentication_wrapper_bottom_sheet.view.*
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase

class AuthenticationWrapperView : ConstraintLayout {
    /**
     * Decides whether the header shows ad preferences after a switch to the sign-up side;
     * signInHeader does the same for the sign-in side.
     */
    var signUpHeader: Boolean = false
    var signInHeader: Boolean = false
    /**
     * Gets the fully qualified class name of the view that just became active;
     * setUserRegistrationFormConfig replaces it.
     */
    var formChangedListener: ((String) -> Unit)? = null
    @JvmField
    var formView: FormView? = null
    /**
     * The list is synchronized, and onDetachedFromWindow also locks it while iterating, so
     * cancelling cannot overlap an add.
     */
    private val runningAnimators: MutableList<Animator> =
        Collections.synchronizedList(ArrayList<Animator>())

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    fun showSignUpFormView() {
        AnimatorSet().apply {
            interpolator = AccelerateInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(innerFormView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(signInView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(innerFormView, View.X, innerFormView.width * -1f, guidelineStart.x),
                ObjectAnimator.ofFloat(signInView, View.X, guidelineStart.x, guidelineEnd.x)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Hiding only at the end lets the sign-in view stay visible while it fades
                    // out.
                    signInView.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    innerFormView.visibility = View.VISIBLE
                    btnSignUp.isEnabled = false
                    btnSignIn.isEnabled = true
                }

            })
            runningAnimators.add(this)
            start()
        }

        headerView.setAdPreferencesVisible(signUpHeader)
        // The listener is told only when a form was set up, since
        // setUserRegistrationFormConfig may have returned null.
        this.formView?.let { formChangedListener?.invoke(it::class.java.name) }
    }


    private fun setFormView(formView: FormView?) {
        formView?.let {
            innerFormView.addView(it)
        }
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_authentication_wrapper_bottom_sheet, this)
        // The integers 0 and 1 choose the action inside ClickHandler.
        btnSignUp.setOnClickListener(ClickHandler(0, this))
        btnSignIn.setOnClickListener(ClickHandler(1, this))
    }

    fun setUserRegistrationFormConfig(
        currentUserPermission: UserTypePermission,
        requiredPermission: UserTypePermission,
        extIsSignupNotAllowedOnHomePage: Boolean,
        extIsFormItemTheFirstOfTwo: Boolean,
        formChangedListener: ((formViewName: String) -> Unit)?,
        source: RegistrationEventsUseCase.EventSource
    ): FormView? {
        this.formChangedListener = formChangedListener
        // For example, required MINI_REG with current GUEST gives MiniRegPlusFormView, and
        // required MINI_REG_PLUS with current MINI_REG gives the upgrade form. Required
        // FULL_REG_GOLD gives FullRegistrationFormView whatever the current permission is.
        // Required MINI_REG with any other current permission gives null.
        val formView: FormView? = when (requiredPermission) {
            UserTypePermission.MINI_REG_PLUS, UserTypePermission.MINI_REG -> when (currentUserPermission) {
                UserTypePermission.GUEST -> MiniRegPlusFormView(context).apply {
                    firstStepOfTwo = extIsFormItemTheFirstOfTwo
                    // When the form reports an email that needs sign-in, the view slides to
                    // sign-in with that email filled in.
                    signInRequiredObserver = { email ->
                        toggleSignIn(animate = true, email = email)
                    }
                    this.source = source
                }
                UserTypePermission.MINI_REG -> MiniRegPlusUpgradeFormView(context).apply {
                    firstStepOfTwo = extIsFormItemTheFirstOfTwo
                    this.source = source
                }
                else -> null
            }
            UserTypePermission.FULL_REG_SILVER, UserTypePermission.FULL_REG_GOLD -> FullRegistrationFormView(
                context
            )
            else -> null
        }
        this.formView = formView
        formView?.let {
            if (extIsSignupNotAllowedOnHomePage) {
                // This jumps straight to sign-in, and toggleSignIn itself reports SignInView to
                // the listener.
                toggleSignIn(animate = false)
            } else {
                // Parks the sign-in view at the end guideline so the form side shows without
                // animation.
                signInView.x = guidelineEnd.x
                btnSignUp.isEnabled = false
                btnSignIn.isEnabled = true
                formChangedListener?.invoke(this.formView!!::class.java.name)
            }
            // The form is added on both branches, even when the sign-in side is showing.
            setFormView(it)
        }
        return formView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        synchronized(runningAnimators) {
            for (animator in runningAnimators) {
                // Android's cancel also calls onAnimationEnd, so listeners are removed first to
                // keep end handlers from changing visibility on a detached view.
                animator.removeAllListeners()
                animator.cancel()
            }
            runningAnimators.clear()
        }
    }

    /**
     * A button click uses the defaults: it animates and passes no email.
     */
    fun toggleSignIn(animate: Boolean = true, email: String? = null) {
        if (animate) {
            AnimatorSet().apply {
                interpolator = AccelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(signInView, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(innerFormView, View.ALPHA, 1f, 0f),
                    ObjectAnimator.ofFloat(signInView, View.X, guidelineEnd.x, guidelineStart.x),
                    ObjectAnimator.ofFloat(innerFormView, View.X, guidelineStart.x, innerFormView.width * -1f)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        innerFormView.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        signInView.visibility = View.VISIBLE
                        // A null email leaves the sign-in field as it is.
                        email?.let {
                            signInView.setEmail(email)
                        }
                        btnSignUp.isEnabled = true
                        btnSignIn.isEnabled = false
                    }
                })
                runningAnimators.add(this)
                start()
            }
        } else {
            // Without animation, the same final positions, visibility and button states are
            // applied at once.
            signInView.x = guidelineStart.x
            innerFormView.x = innerFormView.width * -1f
            signInView.visibility = View.VISIBLE
            innerFormView.visibility = View.INVISIBLE
            btnSignUp.isEnabled = true
            btnSignIn.isEnabled = false
        }
        headerView.setAdPreferencesVisible(signInHeader)
        // The listener is told on every call, even when sign-in was already showing.
        formChangedListener?.invoke(SignInView::class.java.name)
    }

    fun setOnForgotPasswordListener(listener: (email: String) -> Unit) {
        signInView.setOnForgotPasswordListener(listener)
    }

    // Handles the sign-up (0) and sign-in (1) button clicks.
    private class ClickHandler(val action: Int, val wrapperView: AuthenticationWrapperView) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> wrapperView.showSignUpFormView()
                1 -> wrapperView.toggleSignIn()
                else -> throw NullPointerException()
            }
        }
    }
}
