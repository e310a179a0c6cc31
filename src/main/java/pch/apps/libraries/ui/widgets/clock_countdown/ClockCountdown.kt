package pch.apps.libraries.ui.widgets.clock_countdown

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pch.apps.libraries.ui.utils.Utility
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the time left as HH:MM:SS and counts it down once a second, from the length given by its
 * configuration. The end is kept against the elapsed-time clock, so a delayed tick still shows the
 * right time.
 */
class ClockCountdown(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface OnClockTimerListener {
        /**
         * The countdown passed one of the configuration's times; millisLeft is that time.
         */
        fun onTimeReached(millisLeft: Long)

        fun onCountdownFinished()
    }

    private var endAt = 0L
    private var running = false
    private var listener: OnClockTimerListener? = null
    // Times still to be reported, largest first.
    private var pendingTimes: MutableList<Long> = mutableListOf()

    private val tick = object : Runnable {
        override fun run() {
            val left = timeLeft()
            text = format(left)
            while (pendingTimes.isNotEmpty() && pendingTimes[0] >= left) {
                listener?.onTimeReached(pendingTimes.removeAt(0))
            }
            if (left == 0L) {
                running = false
                listener?.onCountdownFinished()
            } else {
                // Waits until the next whole second is due.
                val untilNextSecond = left % 1000
                postDelayed(this, if (untilNextSecond == 0L) 1000 else untilNextSecond)
            }
        }
    }

    /**
     * Starts a new countdown, replacing any running one.
     */
    fun start(configuration: ClockCountDownConfiguration) {
        stop()
        listener = configuration.getTimerListener()
        pendingTimes = configuration.getTimes().sortedDescending().toMutableList()
        endAt = SystemClock.elapsedRealtime() + configuration.getCountdownTime().coerceAtLeast(0)
        running = true
        tick.run()
    }

    /**
     * Stops counting; the time shown stays and the listener is not told.
     */
    fun stop() {
        running = false
        removeCallbacks(tick)
    }

    /**
     * Sets the view's width; with fitText the text shrinks until the clock fits it.
     */
    fun setTimerWidth(width: Int, fitText: Boolean) {
        layoutParams?.let {
            it.width = width
            layoutParams = it
        }
        if (fitText) {
            if (text.isEmpty()) text = format(timeLeft())
            Utility.shrinkTextToFit(this, width - paddingLeft - paddingRight)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            removeCallbacks(tick)
            tick.run()
        }
    }

    override fun onDetachedFromWindow() {
        // Ticks stop while detached; a running countdown picks up again on attach.
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun timeLeft(): Long =
        if (running) (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0) else 0

    private fun format(millis: Long): String {
        // Rounded up, so the clock shows 00:00:00 only when the time is over.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis + 999)
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
