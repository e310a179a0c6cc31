/*
 * Tournament result page that inflates its layout and caches child views by id. Callers set
 * navigation and sweepstakes visibility directly. onSlideFinished runs the entry animation at most
 * once, and only if shouldAnimate was set first. In that animation the tokens box slides in from
 * the right while the next button slides in, and the flip view of the box starts toward a time
 * three seconds ahead.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.util.Calendar

import pch.apps.libraries.slotcommons.component.ScorersFlipBoxView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

class TournamentStatusView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val viewCache: HashMap<Int, View> = hashMapOf()
    /**
     * Cleared by the first onSlideFinished that animates, so the entry animation never replays.
     */
    private var active = true

    init {
        View.inflate(context, 2131427599, this)
        clipChildren = false
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = VERTICAL
    }

    fun setSweepstakesVisible(visible: Boolean) {
        (findChildView(R.id.tvSweepstakes) as TextView).visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }

    fun startFlipAnimation() {
        val DURATION = 3000L

        val cal: Calendar = Calendar.getInstance()
        val today: Calendar = Calendar.getInstance() // now

        // The target is now plus DURATION, for example 3000 ms after the call, and the same 3000
        // is passed as the duration, so target and duration agree.
        cal.setTimeInMillis(today.getTimeInMillis() + DURATION)


        (findChildView(R.id.tokensBox) as ScorersFlipBoxView).flipView?.startFlipping(cal.time, DURATION)
    }

    fun setNavigationHandler(navigationHandler: NavigationHandler?) {
        (findChildView(R.id.btnNext) as SlideButtonView).setOnClickListener(TournamentStatusClickListener(0, navigationHandler))
        (findChildView(R.id.tvSweepstakes) as TextView).setOnClickListener(TournamentStatusClickListener(1, navigationHandler))
    }

    fun findChildView(id: Int): View = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }

    /**
     * Whether the page animates once the round end slide has brought it in.
     */
    var shouldAnimate = false

    /**
     * Called when the round end slide has brought this page in: the tokens box slides in and
     * flips, then the keep playing button comes in.
     */
    fun onSlideFinished() {
        if (!shouldAnimate || !active) {
            return
        }
        active = false
        val tokensBox = findChildView(R.id.tokensBox)
        // The box starts one page width to the right (translationX = width) and ends at 0. Width
        // is 0 before layout, and then no slide is visible.
        val slideIn = ObjectAnimator.ofFloat(tokensBox, View.TRANSLATION_X, width.toFloat(), 0f)
        slideIn.duration = 400
        slideIn.addListener(TournamentStatusSlideInListener(tokensBox))
        val next = findChildView(R.id.btnNext) as SlideButtonView
        next.visibility = View.INVISIBLE
        // The values 400 and 600 are passed as given. The listener shows the button when this
        // animator starts, undoing the INVISIBLE set just above.
        val nextIn = next.createSlideInAnimator(400, 600, TournamentStatusKeepPlayingListener(this))
        val set = AnimatorSet()
        set.playTogether(slideIn, nextIn)
        set.start()
        // The flip starts at once, alongside the slides, not after them.
        startFlipAnimation()
    }
}
