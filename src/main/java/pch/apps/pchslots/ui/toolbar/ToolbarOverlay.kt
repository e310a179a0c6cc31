/*
 * A tokens overlay that animates in three parallel parts: the background fades in, the tokens icon
 * slides to its anchors while the counter background grows behind it, and the counter characters
 * are uncovered one by one. startIntroAnimation needs a finished layout, because the builders read
 * the views' widths and x positions at the moment they are called. hide runs the icon closing and
 * the background fade-out together, and the end of the fade-out calls resetViews, which makes
 * every view invisible again at its original position. Every animator built here is registered
 * through addAnimator. The closures share the counter views' left and right edges: the update
 * listeners set them frame by frame and the end listeners restore them.
 */
package pch.apps.pchslots.ui.toolbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.android.synthetic.main.view_overlay.view.*
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener

/**
 * Overlay showing the tokens icon together with an animated tokens counter.
 */
class ToolbarOverlay(context: Context, attrs: AttributeSet?) : Animation(context, attrs) {

    /**
     * Views are inflated first because resetViews touches them; the overlay starts hidden, with
     * flashEnabled off on the tokens row and no click listener.
     */
    init {
        inflate(context, R.layout.view_overlay, this)
        resetViews()
        overlayTokensLL.flashEnabled = false
        setOnClickListener(null)
    }

    /**
     * Hides the overlay and moves its views back to their original positions.
     */
    fun resetViews() {
        // Undo the x offsets that the opening and closing animations leave on these views.
        overlayTokensLL.x = overlayTokensLL.originalPosition.x
        counterText.x = counterText.originalPosition.x
        backgroundRL.setInvisible()
        overlayTokensLL.setInvisible()
        counterText.setInvisible()
        // characters may be null, in which case this step is skipped; each character goes back to
        // its startPosition when one is set.
        counterText.characters?.forEach {
            it.setInvisible()
            it.apply {
                startPosition?.let {
                    x = startPosition!!.x
                    y = startPosition!!.y
                }
            }
        }
        counterBackground.setInvisible()
        // New MATCH_PARENT params make the next layout size the cover to its parent again,
        // dropping the right edges the animations set directly.
        counterCover.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        counterCover.setInvisible()

        this@ToolbarOverlay.setInvisible()
    }

    /**
     * Runs the whole overlay animation. Arranges all sub-animations in a correct way
     */
    fun startIntroAnimation() {
        // The set's start listener shows the container, icon row, counter background and cover;
        // the background is shown by its own animator's start listener.
        val introAnimationSet = AnimatorSet()
        introAnimationSet.addListener(object : SimpleStartAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                this@ToolbarOverlay.setVisible()
                overlayTokensLL.setVisible()
                counterBackground.setVisible()
                counterCover.setVisible()
            }
        })
        addAnimator(introAnimationSet)
        // All three start together and their internal start delays order them; for example, the
        // icon waits 1080 ms and then moves for 180 + 360 ms, ending at 1620 ms, the same figure
        // as the character animation's total time constant.
        introAnimationSet.playTogether(
                getBackgroundInAnimation(),
                getIconOpeningAnimation(),
                getCounterCharactersOpeningAnimation())
        introAnimationSet.start()
    }

    /**
     * Only the background fades here; when it ends, resetViews hides everything and restores the
     * positions.
     */
    fun startOutroAnimation() {
        val backgroundAnimation = getBackgroundOutAnimation()
        backgroundAnimation.addListener(object : SimpleEndAnimatorListener() {
            override fun onEnd(animation: Animator) {
                resetViews()
            }
        })
        addAnimator(backgroundAnimation)
        backgroundAnimation.start()
    }

    /**
     * [Animator] for overlay's background. Besides the alpha animation it also makes the background visible
     */
    private fun getBackgroundInAnimation(): Animator =
            ObjectAnimator.ofFloat(backgroundRL, View.ALPHA, 0f, 1f).apply {
                // Durations are float milliseconds rounded to whole ones.
                duration = 612f.roundToLong()
                startDelay = 0f.roundToLong()
                // Visibility is set at start, so the fade from alpha 0 is the first thing shown.
                addListener(object : SimpleStartAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        backgroundRL.setVisible()
                    }
                })
            }.addAnimatorAndReturn()

    /**
     * [Animator] for overlay's background. Besides the alpha animation it also hides the background and the counter's background at the end
     */
    private fun getBackgroundOutAnimation(): Animator {
        return ObjectAnimator.ofFloat(backgroundRL, View.ALPHA, 1f, 0f).apply {
            duration = 612f.roundToLong()
            addListener(object : SimpleEndAnimatorListener() {
                override fun onEnd(animation: Animator) {
                    // The cover's right edge is aligned with the counter background before that
                    // background and the main background are hidden.
                    counterCover.right = counterBackground.right
                    counterBackground.setInvisible()
                    backgroundRL.setInvisible()
                }
            })
        }.addAnimatorAndReturn()
    }

    /**
     * [Animator] moving the tokens icon to the start anchor while the "counter"'s background grows behind it.
     *
     * The animation incorporates sub animations for the tokens icon, counter's background and the token cover
     */
    private fun getIconOpeningAnimation(): Animator {
        // bg = background move animation
        val bgStartX = counterBackground.x
        // bgEndX is the background's right edge at build time; the grow step clamps to it and the
        // end listener restores it.
        val bgEndX = bgStartX + counterBackground.width

        val icon = overlayTokensLL
        // Used below as the whole set's start delay, not as a duration.
        val iconDurationMs = 1080f.roundToLong()
        // speed-up phase towards the center anchor
        val anchor = centerAnchor.x
        val iconSpeedUpDurationMs = 180f.roundToLong()
        // constant speed phase towards the start anchor
        val anchor2 = startAnchor.x
        val iconSlowDownDurationMs = 360f.roundToLong()

        // Captured once; the update listener scales it by the animated fraction.
        val tokenCoverInitialWidth = counterBackground.width

        return AnimatorSet().apply {
            // Phase one accelerates the icon from its original x to the center anchor over 180 ms.
            val bgSpeedUp = ObjectAnimator.ofFloat(icon, View.X, icon.originalPosition.x, anchor).apply {
                duration = iconSpeedUpDurationMs
                interpolator = AccelerateInterpolator()
            }
            // Phase two starts after phase one's 180 ms and runs linearly to the start anchor,
            // shifted left by the image's x inside the row so that the image itself lands on the
            // anchor.
            val bgSlowDown = ObjectAnimator.ofFloat(icon, View.X, anchor, anchor2 - overlayTokensLL.image.x).apply {
                duration = iconSlowDownDurationMs
                startDelay = iconSpeedUpDurationMs
                interpolator = LinearInterpolator()
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        // Background width follows the fraction but stays 0 until it passes the
                        // icon size; for example, with width 300 and iconSize 60, fraction 0.1
                        // gives 30 and so 0, while fraction 0.5 gives 150.
                        val xPos = animation.animatedFraction * tokenCoverInitialWidth
                        val symmetricalBgWidth = if (xPos < overlayTokensLL.iconSize) 0f else xPos
                        val leftSide = overlayTokensLL.x + overlayTokensLL.backgroundOffsetX
                        val symmetricalBgRight = leftSide + symmetricalBgWidth
                        // The right edge never passes bgEndX, so the background can't outgrow its
                        // laid-out width.
                        val symmetricalBgEnd = if (symmetricalBgRight > bgEndX) bgEndX else symmetricalBgRight
                        val symmetricalBgStart = leftSide

                        // left and right are set directly, so these bounds last only until the
                        // next layout pass.
                        counterBackground.left = symmetricalBgStart.roundToInt()
                        counterBackground.right = symmetricalBgEnd.roundToInt()
                        // the cover reaches a third of the icon's size past the background's start
                        counterCover.right = (overlayTokensLL.iconSize / 3 + symmetricalBgStart).roundToInt()

                        if (animation.animatedFraction >= 1f) {
                            animation.removeUpdateListener(this)
                        }
                    }
                })
            }

            playTogether(bgSpeedUp, bgSlowDown)
            // The whole icon move waits 1080 ms after the intro set starts.
            startDelay = iconDurationMs
            addListener(object : SimpleEndAnimatorListener() {
                override fun onEnd(animation: Animator) {
                    // Snap the background back to its captured bounds, undoing the rounding and
                    // clamping of the last frames, then hide the cover.
                    counterBackground.left = bgStartX.roundToInt()
                    counterBackground.right = bgEndX.roundToInt()

                    counterCover.setInvisible()
                }
            })
        }.addAnimatorAndReturn()
    }

    /**
     * [Animator] uncovering the counter's characters one after another.
     */
    private fun getCounterCharactersOpeningAnimation(): Animator {
        // 1620.0001f rounds to 1620, the total time budget for uncovering the characters.
        val animDurationMs = 1620.0001f.roundToLong()
        val bgCounterDuration = 36f.roundToLong()
        // Time left for uncovering after reserving one 36-unit slot per character plus one; for
        // example, with 4 characters that is 1620 - 36*5 = 1440.
        val uncoverStep = animDurationMs - bgCounterDuration * (counterText.characters!!.size + 1)
        // With 4 characters this is 36*5 + 36 = 216 ms.
        val characterDuration = bgCounterDuration * (counterText.characters!!.size + 1) + bgCounterDuration

        val mainAnimSet = AnimatorSet()
        val listOfAnimators: ArrayList<Animator> = ArrayList(counterText.characters!!.size + 1)

        // characters must be non-null here or the !! throws; with 4 characters, index 0 gets delay
        // argument 1440 and 144 ms, and index 3 gets 1332 and 36 ms, because character i is offset
        // by 36*i and runs 36*(size - i).
        counterText.characters!!.forEachIndexed { index, item ->
            val charStartDelay = (bgCounterDuration * index).toFloat().roundToLong()
            val itemDuration = (bgCounterDuration * (counterText.characters!!.size - index)).toFloat().roundToLong()
            val cover = item.createSlideAnimation(counterCover.x, uncoverStep - charStartDelay, itemDuration, characterDuration)
            listOfAnimators.add(cover)
        }

        mainAnimSet.addListener(IntroAnimationListener(counterText))
        // All covers run in parallel; their differing delays stagger them.
        mainAnimSet.playTogether(listOfAnimators)
        return mainAnimSet.addAnimatorAndReturn()
    }

    /**
     * Runs the icon closing animation, notifying [listener] if given.
     */
    fun startIconClosing(listener: Animator.AnimatorListener?) {
        // The set wraps the single closing animator so the optional listener hears the set's start
        // and end; passing null just runs it.
        AnimatorSet().apply {
            listener?.let { addListener(listener) }
            playTogether(getIconClosingAnimation())
            addAnimatorAndReturn()
            start()
        }
    }

    /**
     * [Animator] moving the tokens icon back to its original position while shrinking the counter's background.
     */
    private fun getIconClosingAnimation(): Animator {
        // bg = background move animation
        val bgStartX = counterBackground.x
        val bgEndX = bgStartX + counterBackground.width

        val icon = overlayTokensLL
        val iconDurationMs = 360f.roundToLong()
        val anchor1 = startAnchor.x

        val tokenCoverInitialWidth = counterBackground.width

        // The icon moves from the start anchor, not from its current x, back to its original x in
        // 360 ms at linear speed.
        return ObjectAnimator.ofFloat(icon, View.X, anchor1, icon.originalPosition.x).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // Width shrinks twice as fast as the icon moves and reaches 0 halfway; for
                    // example, with width 300, fraction 0.25 gives 150, and fraction 0.5 or more
                    // gives 0.
                    val xPos = (1 - 2f * animation.animatedFraction) * tokenCoverInitialWidth
                    val symmetricalBgWidth = if (xPos < 0f) 0f else xPos
                    val leftSide = overlayTokensLL.x + overlayTokensLL.backgroundOffsetX
                    val symmetricalBgRight = leftSide + symmetricalBgWidth
                    val symmetricalBgEnd = if (symmetricalBgRight > bgEndX) bgEndX else symmetricalBgRight
                    val symmetricalBgStart = leftSide

                    counterBackground.left = symmetricalBgStart.roundToInt()
                    counterBackground.right = symmetricalBgEnd.roundToInt()
                    // The counter text is clipped to the same bounds as its background while it
                    // shrinks.
                    counterText.left = symmetricalBgStart.roundToInt()
                    counterText.right = symmetricalBgEnd.roundToInt()
                    // Here the cover reaches two thirds of the icon size past the start, against
                    // one third when opening.
                    counterCover.right = (overlayTokensLL.iconSize * 2f / 3 + symmetricalBgStart).roundToInt()

                    if (animation.animatedFraction >= 1f) {
                        animation.removeUpdateListener(this)
                    }
                }
            })
            duration = iconDurationMs
            interpolator = LinearInterpolator()
            startDelay = 0
            addListener(object : SimpleStartAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    counterCover.setVisible()
                }
            })
            // left and right are read when this animator is built, before any frame changes them,
            // and are restored by the end listener.
            val left = counterText.left
            val right = counterText.right
            addListener(object : SimpleEndAnimatorListener() {
                override fun onEnd(animation: Animator) {
                    counterBackground.setInvisible()
                    counterText.setInvisible()
                    // restore the counter's bounds captured before the animation
                    counterText.left = left
                    counterText.right = right
                }
            })
            addAnimatorAndReturn()
        }
    }

    /**
     * Moves the tokens icon back while the overlay fades out; listener hears the icon closing.
     */
    fun hide(listener: Animator.AnimatorListener?) {
        // Both run in parallel: the icon closes in 360 ms while the fade takes 612 ms and then
        // resets all views.
        startIconClosing(listener)
        startOutroAnimation()
    }

    /**
     * Only forwards the value to the counter; no animation starts here.
     */
    fun setValue(value: Long) {
        counterText.setValue(value)
    }

    /**
     * Empty, so the inherited startAnimation entry point does nothing for this overlay.
     */
    override fun startAnimation() {}

    /** Keeps the animator in the list that stop() cancels. */
    fun addAnimator(animator: Animator) {
        animators?.add(animator)
    }

    /**
     * Registers the receiver and returns it, so the builders can end with registration.
     */
    private fun <T : Animator> T.addAnimatorAndReturn(): T = also { addAnimator(it) }

    private fun View.setVisible() {
        visibility = View.VISIBLE
    }

    private fun View.setInvisible() {
        visibility = View.INVISIBLE
    }

    /**
     * No sounds are tied to this overlay.
     */
    override fun getSoundResourceIds(): IntArray {
        return intArrayOf()
    }
}
