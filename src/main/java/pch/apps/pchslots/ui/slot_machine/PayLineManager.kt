package pch.apps.pchslots.ui.slot_machine

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition
import pch.apps.pchslots.ui.animation.AnimationFinishListener
import pch.apps.pchslots.ui.slot_machine.paylines.ScoreNumbersAnimation
import pch.apps.pchslots.ui.slot_machine.paylines.WhiteBox

/**
 * Shows the winning pay lines of a spin over the reels: each line in turn gets a white box on the
 * cell it crosses on every reel, with a star burst and a pulse of the symbol, while the points won
 * pop up in the middle. The source is told when it is over; with no winning line it is told at
 * once.
 */
class PayLineManager(
    private val container: ViewGroup,
    private val reelManager: ReelElementManager,
    private val source: PayLineSource
) {

    interface PayLineSource {
        /**
         * The winning lines of the last spin.
         */
        fun getPayLines(): List<PayLineDefinition>

        /**
         * The points the last spin won.
         */
        fun getWinAmount(): Int

        fun onPayLinesAnimationFinished()
    }

    private val views: MutableList<View> = mutableListOf()
    private var linesAnimator: AnimatorSet? = null
    private var scoreAnimation: ScoreNumbersAnimation? = null

    fun playPayLinesAnimation() {
        // A new call replaces whatever is still showing, and the earlier run never tells the
        // source it finished.
        clear()
        val payLines = source.getPayLines()
        val reels = reelManager.reels
        // Nothing is added in this case, and the source hears at once.
        if (payLines.isEmpty() || reels.isEmpty()) {
            source.onPayLinesAnimationFinished()
            return
        }

        // All lines take turns within the time the points stay up.
        val lineDuration = minOf(MAX_LINE_DURATION, SCORE_HOLD / payLines.size)
        val lineAnimators = mutableListOf<Animator>()
        for (payLine in payLines) {
            val lineBoxes = mutableListOf<WhiteBox>()
            val parts = mutableListOf<Animator>()
            payLine.positions.forEachIndexed { reelIndex, row ->
                if (reelIndex < reels.size) {
                    val reel = reels[reelIndex]
                    // Each reel is taken as three rows of equal height; integer division drops the
                    // remainder. For a reel 300 px high, a cell is 100 px, and row 2 starts 200 px
                    // below the reel top.
                    val cellHeight = reel.height / 3
                    val box = WhiteBox(container.context, Point(reel.left, reel.top + row * cellHeight),
                            Point(reel.width, cellHeight), reelManager, reelIndex, row)
                    addView(box)
                    addView(box.burstView)
                    lineBoxes.add(box)

                    val show = box.createShowAnimator(lineDuration)
                    show.addListener(object : SimpleStartAnimatorListener() {
                        override fun onAnimationStart(animation: Animator) {
                            box.pulseReel(lineDuration)
                        }
                    })
                    parts.add(show)
                    // The burst takes half the line's time.
                    box.burstView.setUpAnimation(lineDuration / 2)
                    parts.add(box.burstView.getBurstAnimation())
                }
            }
            // The boxes of a line fade out as the next line comes in.
            for (box in lineBoxes) {
                val fadeOut = ObjectAnimator.ofFloat(box, View.ALPHA, 1f, 0f)
                // Each box fades from lineDuration to 1.25 × lineDuration of its line, e.g. from
                // 800 to 1000 ms.
                fadeOut.startDelay = lineDuration
                fadeOut.duration = lineDuration / 4
                parts.add(fadeOut)
            }
            val lineSet = AnimatorSet()
            lineSet.playTogether(parts)
            lineAnimators.add(lineSet)
        }
        val set = AnimatorSet()
        // Lines play one after another; each starts when every part of the line before it has
        // ended.
        set.playSequentially(lineAnimators)
        linesAnimator = set
        set.start()

        val score = ScoreNumbersAnimation(container.context, Point(container.width, container.height), source.getWinAmount())
        score.addListener(object : AnimationFinishListener() {
            override fun onFinished() {
                // finish() is still walking its listeners and stops the animation itself
                scoreAnimation = null
                // The reference is cleared first, so clear() does not stop this animation a second
                // time.
                clear()
                source.onPayLinesAnimationFinished()
            }
        })
        scoreAnimation = score
        addView(score)
        // The points move to a spot worked out from their laid-out size, so they start after layout.
        score.post { if (scoreAnimation === score) score.getScoreNumbersAnimation() }
    }

    /**
     * Stops what is showing and takes the boxes and points away, without telling the source.
     */
    fun clear() {
        linesAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        linesAnimator = null
        scoreAnimation?.let {
            scoreAnimation = null
            it.onStop()
        }
        for (view in views) {
            container.removeView(view)
        }
        views.clear()
    }

    /**
     * Every view goes through here, so clear() removes exactly the views this manager added.
     */
    private fun addView(view: View) {
        container.addView(view)
        views.add(view)
    }

    companion object {
        const val MAX_LINE_DURATION = 1000L
        const val SCORE_HOLD = 4000L
    }
}
