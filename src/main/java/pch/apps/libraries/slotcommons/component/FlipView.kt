package pch.apps.libraries.slotcommons.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pch.apps.libraries.slotcommons.R
import java.util.Date

/**
 * Shows one scoreboard item at a time and flips to the next one like a split-flap board: the
 * shown face turns away while the face behind it, holding the next item, turns in. Once started,
 * the first flip happens at the given time and then one every interval, while animation is
 * enabled and there is more than one item.
 */
abstract class FlipView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * One face of the board: the name above the score.
     */
    class InnerView(context: Context) : LinearLayout(context) {
        val nameView = TextView(context)
        val scoreView = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            nameView.gravity = Gravity.CENTER
            nameView.setTextColor(ContextCompat.getColor(context, R.color.slots_machine_gray))
            nameView.maxLines = 1
            scoreView.gravity = Gravity.CENTER
            scoreView.setTextColor(ContextCompat.getColor(context, R.color.ui_orange_peel))
            addView(nameView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(scoreView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        fun bind(name: String, score: String) {
            nameView.text = name
            scoreView.text = score
        }

        /**
         * Blank face, turned to the front.
         */
        fun reset() {
            bind("", "")
            rotationX = 0f
        }
    }

    /**
     * The face in front; bottomView waits behind it with the next item.
     */
    var topView = InnerView(context)
        /**
         * Swapped when each flip ends. Read topView again rather than holding a face across flips.
         */
        private set
    var bottomView = InnerView(context)
        private set

    private var items: List<ScoreboardItem> = emptyList()
    /**
     * Index into items of the item on topView. It wraps to 0 after the last.
     */
    private var position = 0
    private var animationEnabled = false
    /**
     * Milliseconds between flips. With 0 or less, only the first tick runs and nothing is
     * reposted.
     */
    private var interval = 0L
    private var flipAnimator: Animator? = null

    private val flipRunnable = object : Runnable {
        override fun run() {
            // The timer keeps ticking while flips are off or there is one item, so enabling
            // animation or adding items takes effect at the next tick.
            if (animationEnabled && items.size > 1) flip()
            if (interval > 0) postDelayed(this, interval)
        }
    }

    init {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each face gets its own copy of params. bottomView is added first, so topView draws above
        // it.
        addView(bottomView, LayoutParams(params))
        addView(topView, LayoutParams(params))
        bottomView.visibility = View.INVISIBLE
    }

    /**
     * How an item's name is written on a face.
     */
    open fun displayName(position: Int, item: ScoreboardItem): String = item.name

    /**
     * Shows the first item; an empty list leaves both faces blank.
     */
    fun setup(data: List<ScoreboardItem>) {
        // Cancelling a running flip fires its end listener, which swaps the faces and sets
        // position. That must happen before the reset below.
        flipAnimator?.cancel()
        // Copied, so later changes to the caller's list cannot move indices under a pending flip.
        items = ArrayList(data)
        position = 0
        topView.reset()
        bottomView.reset()
        bottomView.visibility = View.INVISIBLE
        // An empty list leaves both faces blank. flip() never runs then, because the runnable
        // needs more than one item.
        if (items.isNotEmpty()) bindFace(topView, 0)
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    /**
     * The first flip happens at firstFlip (at once if that is past), then one every interval ms.
     */
    fun startFlipping(firstFlip: Date, interval: Long) {
        // Removing first keeps repeated calls from running two timers at once.
        removeCallbacks(flipRunnable)
        this.interval = interval
        // Example: a firstFlip 3 s ahead waits 3000 ms. A past time clamps to 0 and runs once the
        // main thread is free.
        postDelayed(flipRunnable, (firstFlip.time - System.currentTimeMillis()).coerceAtLeast(0))
    }

    fun setScoreColor(color: Int) {
        topView.scoreView.setTextColor(color)
        bottomView.scoreView.setTextColor(color)
    }

    /**
     * Text sizes in pixels of the name line and the score line.
     */
    fun setTextSizes(nameSize: Int, scoreSize: Int) {
        for (face in arrayOf(topView, bottomView)) {
            face.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize.toFloat())
            face.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreSize.toFloat())
        }
    }

    /**
     * Gives both faces the height and moves them down by offset pixels (up when negative).
     */
    fun resize(height: Int, offset: Int) {
        for (face in arrayOf(topView, bottomView)) {
            // Reassigning layoutParams requests a new layout; editing the object alone would not.
            face.layoutParams = face.layoutParams.apply { this.height = height }
            face.translationY = offset.toFloat()
        }
    }

    /**
     * The score line of the face in front.
     */
    val currentScoreTextView: TextView?
        get() = topView.scoreView

    /**
     * The index is passed so displayName can depend on position.
     */
    private fun bindFace(face: InnerView, index: Int) {
        val item = items[index]
        face.bind(displayName(index, item), item.score)
    }

    private fun flip() {
        // Ending a flip still in progress swaps the faces first, so front, back and position below
        // are read after that swap.
        flipAnimator?.cancel()
        // Wraps around: with 3 items, position 2 goes to 0. items has more than one entry here, so
        // this never divides by zero.
        val next = (position + 1) % items.size
        val front = topView
        val back = bottomView
        bindFace(back, next)
        // The back face starts edge-on at -90 degrees, so it cannot be seen until the front has
        // turned away.
        back.rotationX = -90f
        back.visibility = View.VISIBLE

        // Each half takes a quarter of the interval, from 1 to 250 ms. Example: 600 ms gives 150
        // ms halves, and 4000 ms gives 250 ms.
        val half = (interval / 4).coerceIn(1, MAX_HALF_FLIP_MS)
        val out = ObjectAnimator.ofFloat(front, View.ROTATION_X, 0f, 90f).setDuration(half)
        val into = ObjectAnimator.ofFloat(back, View.ROTATION_X, -90f, 0f).setDuration(half)
        flipAnimator = AnimatorSet().apply {
            // Sequential, so the back face only turns in once the front is edge-on.
            playSequentially(out, into)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The faces trade places, whether the flip ended or was cut short.
                    front.visibility = View.INVISIBLE
                    front.rotationX = 0f
                    back.rotationX = 0f
                    // Moves the new front face to the end of the child order so it draws over the
                    // other.
                    back.bringToFront()
                    topView = back
                    bottomView = front
                    position = next
                }
            })
            start()
        }
    }

    /**
     * Stops the timer so a detached view stops posting ticks. Cancelling the flip still swaps the
     * faces through the end listener.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(flipRunnable)
        flipAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MAX_HALF_FLIP_MS = 250L
    }
}
