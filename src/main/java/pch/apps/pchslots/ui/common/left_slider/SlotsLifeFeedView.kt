/*
 * Drives the slot machine's life-feed strip, which holds a clock countdown sized after first
 * layout, a rounds played/total counter, an animated progress overlay and three life-feed score
 * items. Every child lookup goes through findCachedViewById, which fills viewCache lazily. The
 * constructor's one-shot layout listener uses the same cache to reach the clock. startCountdown
 * hands the time and listener to the clock wrapped in ClockCountdownConfiguration.
 */
package pch.apps.pchslots.ui.common.left_slider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import pch.apps.libraries.ui.widgets.animations.Animators
import kotlin.math.roundToInt

import pch.apps.libraries.ui.widgets.animations.StringEvaluator
import pch.apps.libraries.ui.widgets.animations.TextViewTextProperty
import pch.apps.libraries.ui.widgets.clock_countdown.ClockCountdown
import pch.apps.libraries.ui.widgets.clock_countdown.SimpleOnClockTimerListener
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.ui.common.LifeFeedView

/**
 * SlotsLifeFeedView shows the clock countdown and the round progress in a slot machine.
 */
@Suppress("MemberVisibilityCanBePrivate")
class SlotsLifeFeedView : LifeFeedView {

    /**
     * viewCache is a cache of referenced views so it is not necessary to fetch them repeatedly
     */
    var viewCache: HashMap<Int, View?>? = null

    var lifeCount: Int = 3

    /**
     * Builds an animator set without starting it. Over levelBegin ms the overlay fades up to half
     * alpha and back out, while the counter text changes to levelFinal during the second half. For
     * example, levelBegin 1000 gives a 500 ms delay, then a 500 ms text animation, with the
     * overlay running the full 1000 ms. levelTo is only passed to Animators.createAnimatorSet.
     */
    fun createProgressAnimator(levelBegin: Long, levelTo: Long, levelFinal: Int): Animator {
        val animatorSet = Animators.createAnimatorSet(levelTo)

        val mTvProgressCurrent = findCachedViewById<TextView>(R.id.tvProgressCurrent)

        val addLevelAnimator = ObjectAnimator.ofObject(
            mTvProgressCurrent,
            TextViewTextProperty.getInstance(),
            StringEvaluator,
            levelFinal.toString()
        )
        addLevelAnimator.duration = levelBegin / 2
        addLevelAnimator.startDelay = levelBegin / 2
        animatorSet.playTogether(addLevelAnimator)

        val mLayout = findCachedViewById<View>(R.id.llProgressBoxOverlay)

        val removeLevelAnimator = ObjectAnimator.ofPropertyValuesHolder(
            mLayout,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, .5f, .5f, 0f)
        )
        removeLevelAnimator.duration = levelBegin
        // The overlay is made visible when the fade starts, because animating alpha alone does not
        // change a view's visibility.
        removeLevelAnimator.addListener(object : SimpleStartAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                // Fetched again from the cache, this returns the same view as mLayout above.
                val mLayout = findCachedViewById<View>(R.id.llProgressBoxOverlay)
                mLayout.visibility = View.VISIBLE
            }
        })
        animatorSet.playTogether(removeLevelAnimator)

        return animatorSet
    }

    /**
     * Sets the counter at once, without the animation that createProgressAnimator applies to the
     * same TextView.
     */
    fun setRoundProgressCount(roundsPlayed: Int) {
        val mTvProgressCurrent = findCachedViewById<TextView>(R.id.tvProgressCurrent)
        mTvProgressCurrent.text = roundsPlayed.toString()

    }

    fun setRoundProgressTotal(roundsTotal: Int) {
        val mTvProgressTotal = findCachedViewById<TextView>(R.id.tvProgressTotal)
        mTvProgressTotal.text = roundsTotal.toString()
    }

    /**
     * Works like GameInfoView's cache: a null entry is searched again on the next call, and the
     * cast to T is unchecked.
     */
    fun <T : View?> findCachedViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var theView = viewCache!![id]
        if (theView == null) {
            theView = findViewById(id)
            viewCache!![id] = theView
        }

        return theView as T
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All constructors end here, so every instance registers the sizing listener.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // size the clock countdown once the view has been laid out
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val margin = resources.getDimensionPixelSize(2131100464)

                val mClockCountdown = findCachedViewById<ClockCountdown>(R.id.clockCountdown)

                // For example, a width of 400 px and a margin of 20 px give a 360 px timer and a
                // 15 px left margin.
                val timerWidth = width - margin * 2
                mClockCountdown.setTimerWidth(timerWidth, true)

                val params = mClockCountdown.layoutParams as LinearLayout.LayoutParams
                // The left margin is three quarters of the dimension margin, rounded to whole
                // pixels.
                params.leftMargin = (margin * 0.75f).roundToInt()

                // Removing the listener after the first pass means sizing happens once, not on
                // every later layout.
                this@SlotsLifeFeedView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Shows the first events of the life feed in the three score items; missing ones are hidden.
     */
    fun setLifeFeed(lifeFeedManager: LifeFeedManager) {
        // A null feed is treated as empty, so all three items are bound to null.
        val entries = lifeFeedManager.lifeFeed ?: emptyList()
        val itemIds = intArrayOf(R.id.lifeFeedScoreItem1, R.id.lifeFeedScoreItem2, R.id.lifeFeedScoreItem3)
        for (index in itemIds.indices) {
            // getOrNull yields null past the end, so with two entries the third item gets null.
            findCachedViewById<LifeFeedScoreItem>(itemIds[index]).bind(entries.getOrNull(index))
        }
    }

    /**
     * Starts the clock on countdownTime ms; the listener hears when it runs out.
     */
    fun startCountdown(countdownTime: Long, listener: SimpleOnClockTimerListener) {
        // A new configuration object is built for each start from the given time and listener.
        findCachedViewById<ClockCountdown>(R.id.clockCountdown).start(ClockCountdownConfiguration(countdownTime, listener))
    }
}
