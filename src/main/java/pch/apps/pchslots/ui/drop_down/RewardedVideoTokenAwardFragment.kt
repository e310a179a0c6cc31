/*
 * Plays a Lottie grant animation in a drop-down fragment, showing a welcome line and a token
 * amount read from the fragment's arguments. Partway through, it adds a coin-rain sprite to the
 * root view and starts the host's token counter, then pauses and later resumes playback. The host
 * Context is cast in onAttach to both AnimationController and DropDownModalListener, and every
 * host callback goes through those two references. The flags coinRainStarted, hideScheduled and
 * animationDone keep each step to one run. finishAnimation is reached from animation end, from
 * onPause before completion, or from onResume without a context.
 */
package pch.apps.pchslots.ui.drop_down

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler

import com.mbridge.msdk.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_rewarded_video_token_award.*

import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.Utility
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardedVideoTokenAwardPresenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.mvp.view.drop_down.RewardedVideoTokenAwardView
import pch.apps.pchslots.ui.animation.CoinRainSprite
import pch.apps.pchslots.ui.animation.SimpleAnimatorListener
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.ui.common.MyLottieAnimationView
import pch.apps.pchslots.ui.common.MyLottieAnimationView.ImageInfo
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment.AnimationController

import timber.log.Timber

/**
 * The DropDown open and close methods let a caller start playback and report dismissal.
 */
class RewardedVideoTokenAwardFragment : BaseFragment<RewardedVideoTokenAwardView, BaseComponent>(), RewardedVideoTokenAwardView, DropDown {
    /**
     * Filled by injectComponent; until then getPresenter returns null.
     */
    @Inject
    lateinit var rewardedPresenter: RewardedVideoTokenAwardPresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Created only when the pause is scheduled, so finishAnimation can cancel the pending resume.
     */
    private var handler: Handler? = null
    private var hideRunnable: Runnable? = null
    private var listener: DropDownModalListener? = null

    private var animationController: AnimationController? = null
    /**
     * Set by finishAnimation so onPause does not finish a second time.
     */
    private var animationDone = false
    private var hideScheduled = false

    /**
     * Ensures the coin rain and counter start only on the first frame past the threshold.
     */
    private var coinRainStarted = false
    /**
     * Held so onDestroyView can release it; the sprite's finish listener clears it to null.
     */
    private var coinRain: CoinRainSprite? = null

    override fun getLayoutId(): Int = 2131427579

    override fun getPresenter(): Presenter<RewardedVideoTokenAwardView>? =
            if (this::rewardedPresenter.isInitialized) rewardedPresenter else null

    override fun currentView(): RewardedVideoTokenAwardView = this

    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectRewardedVideoTokenAwardFragment(this)
    }

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent =
            activityComponent.getFragmentInjector()

    /**
     * Reports dismissal with wasMotd and wasSlot false and no deep-link value.
     */
    override fun close() {
        listener?.onModalDismissed(tag, false, null, false)
    }

    override fun open() {
        rewardedVideoLottieView.visibility = android.view.View.VISIBLE
        rewardedVideoLottieView.playAnimation()
    }

    override fun showContent(coinRain: CoinRainSprite) {
        val data = arguments
        // With no arguments the sprite is not stored and the animation is never configured.
        if (data == null) { // if data is missing, do nothing.
            Timber.e("Data is missing while creating the drop down RewardedVideo Token Award Animation!")
            return
        }
        this.coinRain = coinRain

        // Missing keys fall back to "0" tokens and an empty player name.
        val tokenIncreaseString = data.getString("TOKENS", "0")
        val playerName = data.getString("USER_NAME", "")
        val rewardedVideoWelcome: String = context!!.getString(2131755559, playerName)

        val imageInfos: ArrayList<ImageInfo> = ArrayList()
        // The welcome text is added first and the token amount second.
        imageInfos.add(ImageInfo(rewardedVideoWelcome, R.color.white, 80f, context!!.getString(2131755255),
                "Way_To_Go_Chris__after_watchVideoPopup.png", 688, 96, 0f, null, Bitmap.Config.ARGB_8888))
        imageInfos.add(ImageInfo(tokenIncreaseString, R.color.white, 68f, context!!.getString(2131755255),
                "10_000__wordsEnd.png", 500, 220, 0f, null, Bitmap.Config.ARGB_8888))

// Fill model data into the animation for rendering
        rewardedVideoLottieView.setCacheComposition(false)
        rewardedVideoLottieView.configure(3, "grant_animation", null, null,
                imageInfos, HashMap<String, String>())

        // Listen to animation start and completion
        val animationListener = object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                finishAnimation()
            }

            // The host learns the modal is shown only once playback actually begins.
            override fun onAnimationStart(animation: Animator?) {
                listener?.onModalShown(tag, true)
            }
        }
        rewardedVideoLottieView.addAnimatorListener(animationListener)
        // Runs on every frame and checks two one-shot progress thresholds against the animated
        // fraction.
        rewardedVideoLottieView.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val currentProgress: Float = it.animatedFraction
            // For example, the first frame at fraction 0.5 starts the coin rain; later frames skip
            // this branch.
            if (currentProgress > 0.47f && !coinRainStarted) {
                coinRainStarted = true
                this@RewardedVideoTokenAwardFragment.coinRain?.let { coinRain ->
                    rootView.addView(coinRain)
                    // Truncation gives 344 and 1377, passed to the counter together with 100000.
                    val startTime = (1722 * 0.2).toLong()
                    val stopTime = (1722 * 0.8).toLong()
                    // Once finished, the sprite is hidden, released and dropped, so onDestroyView
                    // does not release it again.
                    coinRain.onFinishListener = (object : CoinRainSprite.OnFinishListener {
                        override fun onFinish() {
                            coinRain.alpha = 0f
                            coinRain.release()
                            this@RewardedVideoTokenAwardFragment.coinRain = null
                        }
                    })
                    animationController?.animateTokenCounter(startTime, stopTime, 100000)
                    try {
                        coinRain.startAnimation()
                    } catch (e: SpriteNotLoadedException) {
                        Timber.tag(coinRain.spriteName).e(e)
                        System.gc()
                    }
                }
                // That frame skips the hide check, which cannot match anyway below 0.75.
                return@AnimatorUpdateListener
            }
            // At three quarters, playback is paused and a resume is posted 1500 ms later.
            if (currentProgress > 0.75f && !hideScheduled) {
                hideScheduled = true
                // Start hiding animation
                rewardedVideoLottieView.pauseAnimation()
                handler = Handler()
                hideRunnable = Runnable { rewardedVideoLottieView?.resumeAnimation() }
                handler?.postDelayed(hideRunnable, 1500)
            }
        })
    }

    override fun showOptionDialog(index: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, index, optionLabel, callback)?.dialog?.show()
    }

    override fun showErrorDialogFromResource(mode: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, mode)?.dialog?.show()
    }

    /**
     * Marks the animation done, asks the host to hide its overlay and modal, and drops any pending
     * resume.
     */
    override fun finishAnimation() {
        animationDone = true
        animationController?.hideToolbarOverlay(null)
        listener?.setModalVisible(false)
        // Without this, a resume posted during the pause could restart the finished animation; if
        // no pause was scheduled, handler is null and nothing happens.
        handler?.removeCallbacks(hideRunnable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement both interfaces; a failed cast is rethrown with the host
            // named.
            animationController = context as AnimationController
            listener = context as DropDownModalListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement AnimationController")
        }
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // The sprite size is 500 dp in pixels, for example 1000 at a density of 2.
            val pixelSize500 = Utility.dpToPx(500f, context!!).toInt()
            rewardedPresenter.showCoinRain(context!!, pixelSize500, resourceHandler)
        } else { // if we don't have a context, return callback immediately
            // Without a context there is nothing to show, so the host is released at once.
            finishAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the Lottie animation and frees the sprite if its finish listener has not already
        // done so.
        rewardedVideoLottieView.cancelAnimation()
        coinRain?.release()
    }

    override fun onPause() { // Stop animation onPause
        super.onPause()
        // Leaving before the end still hides the overlay and reports the modal invisible.
        if (!animationDone) {
            finishAnimation()
        }
    }
}
