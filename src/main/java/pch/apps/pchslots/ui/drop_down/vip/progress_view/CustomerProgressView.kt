/*
 * Builds the VIP drop-down progress display from a ring, an indicator that travels along it and an
 * explosion sprite, and builds the animation that moves the indicator from one progress value to
 * another. The init block inflates the layout and sizes the indicator from the ring stroke width.
 * The first layouts with a real width then place the indicator once and load the explosion frames
 * once. getBadgeFlipAnimators returns one AnimatorSet whose parts are timed only by start delays:
 * scale-in from 0 to 150ms, fling and ring progress from 150 to 1350ms, and fade-out from 1350 to
 * 1500ms. The nested listeners are for callers to attach to animators, and the completion ones
 * reach the fragment through the stored animation listener to schedule auto-dismiss.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import kotlinx.android.synthetic.main.view_drop_down_customer_progress.view.*

import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.drop_down.vip.VipStatusFragmentListener

import timber.log.Timber

internal class CustomerProgressView : RelativeLayout, CustomerProgressListener {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Both getters read from progressRingView, so they are valid only after init has inflated the
     * layout.
     */
    override fun getRingStrokeWidth() = progressRingView.ringStrokeWidthPx

    override fun getRingMarginPx() = progressRingView.ringMarginPx

    /**
     * Keeps track of if the indicator position has already positioned.
     */
    private var indicatorPositioned = false

    /**
     * Keeps track of explosion scaling.
     */
    private var explosionScaled = false

    private var animationListener: OnAnimationListener? = null
    /**
     * Read by AccelerationProgressListener as the ring's final progress when its animator ends.
     */
    private var targetProgress: Int = 0
    /**
     * Progress scale ceiling; the deceleration listeners fill the ring to this value.
     */
    val maxProgress = 100
    var minProgressSize: Int = 0
    var maxProgressSize: Int = 0

    init {

        View.inflate(context, R.layout.view_drop_down_customer_progress, this)

        // Both size bounds come from integer resources, which replace the 0 defaults during
        // construction.
        minProgressSize = resources.getInteger(R.integer.dropdown_progress_view_min_progress_size)
        maxProgressSize = resources.getInteger(R.integer.dropdown_progress_view_max_progress_size)
        // The badge padding equals the status line width in pixels.
        statusBadgeRL.setCustomPadding(resources.getDimensionPixelSize(R.dimen.custom_dropdown_customer_status_line_width).toFloat())

        val layoutParams = progressIndicator.layoutParams as RelativeLayout.LayoutParams
        /* Dimension our indicator based on the ring width. */
        layoutParams.height = ((progressRingView.ringStrokeWidthPx * 2)).toInt()
        // The indicator is twice the ring stroke tall and 40% of that wide; a 20px stroke gives a
        // 40px height and a 16px width.
        layoutParams.width = (layoutParams.height * .4f).toInt()
        progressIndicator.layoutParams = layoutParams
    }

    /**
     * Get an animation used to storyboard the progress indicator moving along the ring.
     *
     * @param beginningProgress The progress to start the animation at
     * @param targetProgress    The status to begin the progress ring animation to.
     */
    internal fun getBadgeFlipAnimators(beginningProgress: Int, targetProgress: Int): Animator {
        // Durations are in milliseconds and are reused below as start delays, so changing them
        // shifts every later phase.
        val pulseDuration = 150
        val bounceDuration = 1200

        val badgeFlipAnimatorSet = AnimatorSet()

        // ===== Phase 0 (0ms): Progress indicator appears.
        val phaseZero = AnimatorSet()
        phaseZero.startDelay = 0

        // Scale the progress indicator in
        val indicatorScaleInX = ObjectAnimator.ofFloat(progressIndicator, View.SCALE_X, 0f, 1.5f, 1f)
        indicatorScaleInX.duration = pulseDuration.toLong()
        // The appear listener gets the starting progress as a float, alongside this scale
        // animator's duration.
        indicatorScaleInX.addListener(AppearAnimatorListener(progressIndicator, pulseDuration.toLong(), beginningProgress.toFloat()))
        val indicatorScaleInY = ObjectAnimator.ofFloat(progressIndicator, View.SCALE_Y, 0f, 1.5f, 1f)
        indicatorScaleInY.duration = pulseDuration.toLong()

        // Separate playTogether calls still start both scale animators together, because neither
        // is chained with before or after.
        phaseZero.playTogether(indicatorScaleInX)
        phaseZero.playTogether(indicatorScaleInY)
        // Restores visibility and full alpha at the start, because the fade-out leaves the
        // indicator at alpha 0, so a rebuilt set can show it again.
        phaseZero.addListener(object : AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                progressIndicator.visibility = View.VISIBLE
                progressIndicator.alpha = 1f
            }

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {}
        })

        // ===== Phase 1 (pulseDuration): Launch progress indicator.
        val phase1 = AnimatorSet()
        // Delayed by pulseDuration so the fling begins only once the 150ms scale-in has finished.
        phase1.startDelay = pulseDuration.toLong()

        //  Fling the indicator.
        val changeX = ValueAnimator.ofObject(FloatEvaluator(), beginningProgress, targetProgress)
        changeX.duration = bounceDuration.toLong()
        changeX.startDelay = 0
        changeX.addUpdateListener(IndicatorUpdateListener(progressIndicator))

        //	Animate ring's hidden progress.
        val increaseProgress = progressRingView.progressChangeAnimator(beginningProgress, targetProgress, bounceDuration)

//		Play animations
        phase1.playTogether(changeX)
        phase1.playTogether(increaseProgress)

        // Fade out the progress indicator
        val fadeOut = ObjectAnimator.ofFloat(progressIndicator, View.ALPHA, 1f, 0f)
        fadeOut.duration = 150
        // 1350ms equals pulseDuration 150 plus bounceDuration 1200, so the fade starts just as the
        // fling ends and finishes at 1500ms.
        fadeOut.startDelay = 1350

        // All three parts start together at the set's start, so their order depends only on each
        // part's startDelay.
        badgeFlipAnimatorSet.playTogether(phaseZero)
        badgeFlipAnimatorSet.playTogether(phase1)
        badgeFlipAnimatorSet.playTogether(fadeOut)

        return badgeFlipAnimatorSet
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Before the first measure width is 0, and positions computed then would be wrong, so
        // everything waits for a real width.
        if (width > 0) {
            // The flag limits placement to the first sized layout, so later layout passes do not
            // reset an indicator that is animating.
            if (!indicatorPositioned) {
                indicatorPositioned = true
                /* Position the *progressIndicator.* */
                val halfWayAcross = (width - progressIndicator.width) / 2f
                val fromTop = -progressIndicator.height * .15f
                progressIndicator.setX(halfWayAcross)
                progressIndicator.setY(fromTop)
                /* We need to tweak the progress indicator positioning based on the available width. */
                val animationRadius = (width / 2 - progressIndicator.height * .35f).toInt()

                progressIndicator.radius = animationRadius
                ProgressIndicatorView.moveIndicator(progressIndicator, 0f)
            }

            // Waits separately for the explosion view to have a width, because it may be sized on
            // a later pass than the container.
            if (explosion.width > 0 && !explosionScaled) {
                explosionScaled = true

                // Scale explosion
                explosion.scaleX = 2f
                explosion.scaleY = 2f

                val spriteSource = ArrayList<Int>()
                // Looks up frames vip_boom_1 to vip_boom_17 by name in order; getIdentifier
                // returns 0 for any name it cannot find.
                for (i in 1..17) {
                    val frameName = "vip_boom_$i"
                    val id = resources.getIdentifier(frameName, "drawable", context.packageName)
                    spriteSource.add(id)
                }

                explosion.spriteName = "DROPDOWN_VIP_PROGRESS_SPRITE"
                explosion.setUpSource(spriteSource)
            }
        }
    }

    /**
     * A non-null listener must also implement VipStatusFragmentListener, because the completion
     * listeners cast it to that type when their animator ends.
     */
    fun setOnAnimationListener(listeners: OnAnimationListener?) {
        this.animationListener = listeners
    }

    /**
     * Declares no members; the completion listeners cast it to VipStatusFragmentListener to use
     * it.
     */
    internal interface OnAnimationListener

    /**
     * Triggers the explosion sprite when the animation starts.
     */
    internal class BadgeFlipListener(private val progressView: CustomerProgressView) : AnimatorListener {

        override fun onAnimationStart(animator: Animator) {
            // A sprite that has not loaded yet is logged under its sprite name instead of being
            // thrown, so the animator carries on.
            try {
                progressView.explosion.startAnimation()
            } catch (e: SpriteNotLoadedException) {
                Timber.tag(progressView.explosion.spriteName).e(e)
            }

        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {}
    }

    /**
     * Sets the ring to the target progress once the animation is complete.
     */
    internal class AccelerationProgressListener(private val progressView: CustomerProgressView) : AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            progressView.progressRingView.setCurrentProgress(progressView.targetProgress)
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}
    }

    /**
     * Listens to when the animations have been completed.
     */
    internal class AccelerationCompleteListener(private val progressView: CustomerProgressView) : AnimatorListener {

        /**
         * Does nothing when no listener is set; otherwise it posts the fragment's dismiss runnable
         * after its delay, if auto-dismiss is on.
         */
        override fun onAnimationEnd(animator: Animator) {
            progressView.animationListener?.let {
                Timber.d("onAccelerationAnimationComplete")
                val fragment = (it as VipStatusFragmentListener).getFragment()
                if (fragment.autoDismiss) {
                    fragment.handler.postDelayed(fragment.dismissRunnable, fragment.autoDismissDelayMs)
                }
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}
    }

    internal class DecelerationProgressListener(private val progressView: CustomerProgressView) : AnimatorListener {
        /**
         * Fills the ring to maxProgress (100) as soon as its animator starts.
         */
        override fun onAnimationStart(animator: Animator) {
            progressView.progressRingView.setCurrentProgress(progressView.maxProgress)
        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}
    }

    internal class DecelerationStartProgressListener(private val progressView: CustomerProgressView) : AnimatorListener {
        /**
         * Same behaviour as DecelerationProgressListener: fills the ring to maxProgress when its
         * animator starts.
         */
        override fun onAnimationStart(animator: Animator) {
            progressView.progressRingView.setCurrentProgress(progressView.maxProgress)
        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}
    }

    /**
     * Listens to when the animations have been completed.
     */
    internal class DecelerationCompleteListener(private val progressView: CustomerProgressView) : AnimatorListener {
        /**
         * Same auto-dismiss scheduling as AccelerationCompleteListener; only the log message
         * differs.
         */
        override fun onAnimationEnd(animator: Animator) {
            progressView.animationListener?.let {
                Timber.d("onDecelerationAnimationComplete")
                val fragment = (it as VipStatusFragmentListener).getFragment()
                if (fragment.autoDismiss) {
                    fragment.handler.postDelayed(fragment.dismissRunnable, fragment.autoDismissDelayMs)
                }
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {


        }
    }
}
