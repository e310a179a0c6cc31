package pch.apps.pchslots.ui.drop_down.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import pch.apps.pchslots.R

/**
 * Scrolling text of the VIP drop-down. While text remains below the visible part a "more" arrow
 * pulses at the bottom; tapping it scrolls down, and it fades away once the end is reached.
 */
class FadeScrollView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val mScroll: ScrollView
    val mIndicator: ImageView
    private val mText: TextView
    val indicatorFader: IndicatorFader

    /**
     * Held in a field, so the same instance can later be passed to removeOnScrollChangedListener.
     */
    val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateIndicator() }

    init {
        inflate(context, R.layout.view_fade_scroll, this)
        mScroll = findViewById(R.id.fadeScroll)
        mIndicator = findViewById(R.id.fadeScrollIndicator)
        mText = findViewById(R.id.fadeScrollText)
        indicatorFader = IndicatorFader(mIndicator)
        mScroll.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        // Every touch is consumed. Only the lift scrolls, by half the visible height (e.g. 200 px
        // for a 400 px view), and performClick keeps accessibility click events working.
        mIndicator.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                mScroll.smoothScrollBy(0, mScroll.height / 2)
                view.performClick()
            }
            true
        }
    }

    fun setText(text: CharSequence?) {
        mText.text = text
        // The new text is measured on the next layout pass, and only then is known to overflow.
        mScroll.post { updateIndicator() }
    }

    private fun updateIndicator() {
        // True while content remains below; false at the bottom, or when the text fits.
        indicatorFader.setShown(mScroll.canScrollVertically(1))
    }

    /**
     * Pulses the indicator while shown; stop() ends the pulse, and must be called before the view
     * goes, since the animator would keep running.
     */
    class IndicatorFader(private val indicator: View) {
        private var pulse: ObjectAnimator? = null

        fun setShown(shown: Boolean) {
            if (!shown) {
                stop()
                indicator.visibility = View.INVISIBLE
            } else if (pulse == null) {
                indicator.visibility = View.VISIBLE
                // Alpha goes from 1 to 0.3 and back, 600 ms each way, without end.
                pulse = ObjectAnimator.ofFloat(indicator, View.ALPHA, 1f, 0.3f).apply {
                    duration = 600
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
            }
        }

        fun stop() {
            // stop() alone leaves the indicator visible at whatever alpha it had reached. A later
            // setShown(true) starts a fresh pulse from 1.
            pulse?.cancel()
            pulse = null
        }
    }
}
