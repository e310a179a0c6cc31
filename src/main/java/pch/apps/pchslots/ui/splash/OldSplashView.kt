/*
 * A splash screen that gets its presenter and resource handler injected while attached, plays a
 * loading animation and passes presenter callbacks on to a SplashController. start() stores the
 * controller, and the init animation waits for attachment because animateInit uses the injected
 * presenter. animateInit fills the progress bar, then loops the balloons, while the presenter is
 * given the user agent. setLoadingVisible marks the view opened, so the next balloon repeat hides
 * the loading views. showOldOpening fades everything out, and detaching releases the sound player,
 * cancels the init animation and detaches the injector.
 */
package pch.apps.pchslots.ui.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import icepick.State
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.splash.SplashPresenter
import pch.apps.pchslots.mvp.view.splash.SplashView
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import timber.log.Timber

/**
 * The nullable context is forced with !!, so building this view with a null context throws.
 */
class OldSplashView(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs), SplashView {

    @Inject
    lateinit var splashPresenter: SplashPresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    @State
    @JvmField
    var componentKey: String? = null

    /**
     * Attached in onAttachedToWindow and detached in onDetachedFromWindow; the injected fields are
     * only usable in between.
     */
    private val injector = DaggerInjectorForViewGroup()

    var splashController: SplashController? = null
    /**
     * Set when start() runs before attachment; onAttachedToWindow clears it once and starts the
     * animation.
     */
    private var animationPending = false
    /**
     * The init animator set started by animateInit, cancelled when the view is detached.
     */
    private var initAnimator: AnimatorSet? = null
    /**
     * Set by setLoadingVisible and read by the balloon repeat hook, so the loading views are
     * hidden on the next cycle, not at once.
     */
    private var opened = false

    init {
        // The llLoading, balloons and rectangleProgress views looked up below come from this
        // layout.
        inflate(context, R.layout.view_splash, this)
        // With clipping off, balloons that rise past this view's bounds are still drawn.
        clipChildren = false
        setClipToPadding(false)
    }

    override fun showLogo() {
        // Does nothing when no controller is set, for example after detachment.
        splashController?.onFinishedLoading()
    }

    /**
     * Shows the splash for the controller; the init animation starts once the view is attached,
     * after its presenter has been injected.
     */
    fun start(controller: SplashController) {
        splashController = controller
        // When the view is not yet attached, the presenter may not be injected, so the animation
        // is deferred to onAttachedToWindow.
        if (isAttachedToWindow) {
            animateInit()
        } else {
            animationPending = true
        }
    }

    /**
     * Fades the loading row and the balloons out, then the whole splash, uncovering the first
     * screen; the controller hears the end through ShowOldOpeningListener2.
     */
    fun showOldOpening() {
        // Timing: the content fade waits 200 ms and runs 400 ms, then the splash fade runs 400 ms,
        // about 1000 ms in all.
        val duration = 400L
        val startDelay = 200L
        val loadingOut = ObjectAnimator.ofFloat(findViewById(R.id.llLoading), View.ALPHA, 1f, 0f).setDuration(duration)
        val balloonsOut = ObjectAnimator.ofFloat(findViewById(R.id.balloons), View.ALPHA, 1f, 0f).setDuration(duration)
        val splashOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(duration)
        // GONE takes the transparent splash out of layout and touch handling once it has faded.
        splashOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }
        })
        val contentOut = AnimatorSet()
        contentOut.playTogether(loadingOut, balloonsOut)
        contentOut.startDelay = startDelay
        // Plays the start sound as the content fade begins.
        contentOut.addListener(ShowOldOpeningListener1(this, duration, startDelay))
        val opening = AnimatorSet()
        // Sequential, so the splash fades only after the loading row and balloons are gone.
        opening.playSequentially(contentOut, splashOut)
        // Reports the end of the whole sequence to the controller.
        opening.addListener(ShowOldOpeningListener2(this, loadingOut, balloonsOut, splashOut, contentOut))
        opening.start()
    }

    /**
     * Calls splashPresenter directly, so it must run after injection; before that the lateinit
     * access throws.
     */
    fun animateInit() {
        // The animation setup is posted, so the presenter call at the end of this method runs
        // first.
        post {

            val pb = findViewById<ProgressBar>(R.id.rectangleProgress)

            Timber.d("Animating app initialization")
            // The bar fills linearly from 0 to 100 over 2500 ms after a 1500 ms delay, so the
            // balloons start about 4000 ms after set1 starts.
            var progressAnimator = ObjectAnimator.ofInt(pb, "progress", 0, 100).setDuration(2500)
            progressAnimator.startDelay = 1500
            progressAnimator.interpolator = LinearInterpolator()

            // Runs on every balloon repeat; hides the loading views once the splash was presented
            val animBalloons: () -> Unit = {
                if (opened) {
                    findViewById<ViewGroup>(R.id.balloons).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.llLoading).visibility = View.INVISIBLE
                }
            }

            // The hook runs each time the first balloon's animator repeats, once per 2000 ms
            // cycle.
            val balloonAnimation = findViewById<SplashBalloonsView>(R.id.balloons).animateBalloons(animBalloons)

            balloonAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // The balloon container becomes visible only when its animation starts, after
                    // the progress bar has filled.
                    findViewById<ViewGroup>(R.id.balloons).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })

            var set1 = AnimatorSet()
            // Sequential: the balloons start only when the progress animation ends.
            set1.playSequentially(progressAnimator, balloonAnimation)
            set1.start()
            // Kept so onDetachedFromWindow can cancel the running animation.
            initAnimator = set1
        }

        // A WebView is created only to read the default user agent string, which is passed to the
        // presenter.
        val uAgent = WebView(context).settings.userAgentString
        Timber.d("User Agent: %s", uAgent)
        splashPresenter.showSplashMessage(uAgent)
    }

    override fun navigateNext() {

    }


    /**
     * opened is set whatever visible is; only the controller gets the flag.
     */
    override fun setLoadingVisible(visible: Boolean) {
        opened = true
        splashController?.onPresented(visible)
    }

    /**
     * The value is used as the key for resourceHandler.getErrorMessage; the popup can't be
     * cancelled and hides its close button.
     */
    override fun setProgress(progress: Int) {
        val msg = resourceHandler.getErrorMessage(progress)
        PopupGeneric(context, "", msg).apply {
                setIconResource(R.drawable.ic_access_time_black_24dp)
                setCancelable(false)
                closeButtonHidden = true
        }.show()
    }

    override fun showOptionDialog(message: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, message, optionLabel, callback).dialog.show()
    }

    override fun showErrorDialogFromResource(errorMessageId: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, errorMessageId).dialog.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection and the pending animation are skipped in the layout editor preview.
        if (!isInEditMode) {
            // The context must implement ComponentExposer, or this cast throws.
            val componentKey = (context as ComponentExposer).componentKey
            injector.attachView(componentKey, this)
            // Runs after attachView so the presenter used by animateInit is injected.
            if(animationPending) {
                animationPending = false
                animateInit()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The sound player is released before the controller is cleared; afterwards, controller
        // callbacks from the listeners do nothing.
        splashController?.getSoundPlayer()?.release()
        splashController = null
        // Cancelling stops the progress and looping balloons so they don't keep running detached.
        initAnimator?.cancel()
        initAnimator = null
        injector.detachView()
        super.onDetachedFromWindow()
    }

    /**
     * Adapts this view to BaseDaggerView, supplying the component key, layout, presenter and view
     * the injector needs.
     */
    inner class DaggerInjectorForViewGroup : BaseDaggerView<SplashView, ViewGroup, BaseComponent, BaseComponent>() {
        override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            // The parent component must be an ActivityInjectorComponent, or this cast throws.
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        /**
         * Injects the outer OldSplashView, not the container argument.
         */
        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectOldSplashView(this@OldSplashView)
        }

        override fun getComponentKey() : String? {
            return this@OldSplashView.componentKey
        }
        override fun setComponentKey(componentkey: String) {
            this@OldSplashView.componentKey = componentkey
        }
        override fun getViewContext(): Context {
            return this@OldSplashView.context
        }
        override fun getLayoutId(): Int {
            return R.layout.view_splash
        }
        override fun getPresenter(): Presenter<SplashView> {
            return splashPresenter
        }
        override fun getView(): SplashView {
            return this@OldSplashView
        }
    }

}
