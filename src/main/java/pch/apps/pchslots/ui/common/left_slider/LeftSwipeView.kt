package pch.apps.pchslots.ui.common.left_slider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener
import pch.apps.pchslots.ui.common.left_slider.round.RoundInfoView
import pch.apps.pchslots.ui.common.left_slider.tournament_end.BoardView

/**
 * A panel that slides in from the left edge over the screen. A tap on its handle, or a swipe to
 * the right from the handle while swiping is enabled, opens it; a swipe to the left closes it.
 * Its content is set once: the stats on the home screen, the game info (pause, round end and
 * tournament end screens) on the slot machine, where it also forwards the choices made on those
 * screens to the eventListener: opening the panel (onClick), going on to the next round or
 * tournament (onClose), going home (onBack) and the sweepstakes link (onSweepstakes).
 */
class LeftSwipeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SlideLeftViewInterface {

    var eventListener: LeftSwipeViewEventListener? = null

    /**
     * The slot machine's content, when that is what this panel holds.
     */
    var gameInfoView: GameInfoView? = null
        private set

    var isOpen = false
        private set

    private var swipeEnabled = false
    private var viewCache: HashMap<Int, View?>? = null
    private var touchStartX = 0f
    private var slideAnimator: Animator? = null
    /**
     * Decides what onContinue does: showTournamentEnd sets it and showPauseScreen clears it.
     */
    private var tournamentEnded = false

    init {
        inflate(context, R.layout.view_left_swipe, this)
        val content = findViewById<View>(R.id.leftSwipeContent)
        // Starts closed: the content is hidden and the shade is gone until open slides the content
        // in.
        content.visibility = View.INVISIBLE
        findViewById<View>(R.id.leftSwipeShade).visibility = View.GONE
        findViewById<View>(R.id.leftSwipeHandle).setOnClickListener {
            if (swipeEnabled) {
                open()
                eventListener?.onClick()
            }
        }
    }

    fun setSwipeEnable(enabled: Boolean) {
        swipeEnabled = enabled
        // INVISIBLE keeps the handle's space in the layout, and with swiping off the handle's taps
        // are ignored.
        findViewById<View>(R.id.leftSwipeHandle).visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    fun setContent(view: View) {
        val container = findViewById<ViewGroup>(R.id.leftSwipeContent)
        container.removeAllViews()
        container.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Cached views belong to the old content, so the cache starts over.
        viewCache = null
        // Any other view leaves gameInfoView null, which turns the pause, round end and tournament
        // end calls into no-ops.
        gameInfoView = view as? GameInfoView
    }

    /**
     * Fills the pause screen of the game info and opens the panel.
     */
    fun showPauseScreen(score: String, tokenScore: String, tokenValue: Int, tokenMax: Int, winningText: String?) {
        val roundInfo = gameInfoView?.findCachedViewById<RoundInfoView>(R.id.roundInfo) ?: return
        roundInfo.showPauseScreen(score, tokenScore, tokenValue, tokenMax, winningText)
        tournamentEnded = false
        // The board is hidden for the pause screen, as it is for the round end.
        gameInfoView?.findCachedViewById<BoardView>(R.id.boardView)?.visibility = View.INVISIBLE
        open()
    }

    /**
     * Opens the panel on the round end screen, which GameInfoView.showRoundEndScreen2 has filled,
     * and starts its slide to the tournament status page.
     */
    fun showRoundEnd() {
        val info = gameInfoView ?: return
        info.findCachedViewById<BoardView>(R.id.boardView).visibility = View.INVISIBLE
        open()
        info.findCachedViewById<RoundInfoView>(R.id.roundInfo).startRoundEndSlide()
    }

    /**
     * Opens the panel on the tournament end screens, which GameInfoView.showTournamentEndScreen2
     * has filled, and plays the tournament complete layer, then the board; the listener hears
     * onTournamentEnd when the board is in.
     */
    fun showTournamentEnd() {
        val info = gameInfoView ?: return
        tournamentEnded = true
        open()
        val board = info.findCachedViewById<BoardView>(R.id.boardView)
        board.setNavigationHandler(SlideLeftNavigationHandler(this))
        board.animatorListener = TournamentEndAnimationListener(info)
        board.addListener(object : Animation.AnimationListener {
            override fun onAnimationFinished() {
                eventListener?.onTournamentEnd()
            }
        })
        // The layer plays first. Only when it finishes is the board handed to showAnimation, and
        // onTournamentEnd waits for the board to finish.
        val layer = info.findCachedViewById<RoundInfoView>(R.id.roundInfo).findCachedView<Animation>(R.id.tournamentCompleteLayer)
        layer.addListener(object : Animation.AnimationListener {
            override fun onAnimationFinished() {
                eventListener?.showAnimation(board)
            }
        })
        eventListener?.showAnimation(layer)
    }

    fun open() {
        // Repeated opens are ignored, so a second open does not restart the slide.
        if (isOpen) {
            return
        }
        isOpen = true
        val content = findViewById<View>(R.id.leftSwipeContent)
        findViewById<View>(R.id.leftSwipeShade).visibility = View.VISIBLE
        // Slides in from one panel width off the left edge. Before layout the width is 0 and the
        // panel just appears.
        slide(content, -width.toFloat(), 0f, View.VISIBLE)
    }

    fun close() {
        if (!isOpen) {
            return
        }
        isOpen = false
        val content = findViewById<View>(R.id.leftSwipeContent)
        // The shade goes at once while the content is still sliding out.
        findViewById<View>(R.id.leftSwipeShade).visibility = View.GONE
        slide(content, 0f, -width.toFloat(), View.INVISIBLE)
    }

    private fun slide(content: View, from: Float, to: Float, endVisibility: Int) {
        // A running slide is cancelled. Its end listener still applies its visibility, then the
        // new slide's start sets VISIBLE.
        slideAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, from, to)
        animator.duration = SLIDE_DURATION
        animator.addListener(object : SimpleStartAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                // Visible in both directions, so a closing panel is seen sliding out.
                content.visibility = View.VISIBLE
            }
        })
        animator.addListener(object : SimpleEndAnimatorListener() {
            override fun onEnd(animation: Animator) {
                content.visibility = endVisibility
            }
        })
        slideAnimator = animator
        animator.start()
    }

    /**
     * A swipe to the right that starts on the handle opens the panel; one to the left closes it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With swiping off, every touch goes to the children.
        if (!swipeEnabled) {
            return false
        }
        when (event.actionMasked) {
            // Only the down position is kept; each move is measured from it.
            MotionEvent.ACTION_DOWN -> touchStartX = event.x
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchStartX
                val handle = findViewById<View>(R.id.leftSwipeHandle)
                // Opening needs a start at or left of the handle's right edge and more than
                // left_swipe_distance to the right. Closing needs that distance to the left, from
                // anywhere.
                if ((!isOpen && dx > swipeDistance() && touchStartX <= handle.right) || (isOpen && -dx > swipeDistance())) {
                    // Returning true takes the rest of the gesture from the children and sends it
                    // to onTouchEvent.
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) {
            return super.onTouchEvent(event)
        }
        // Checked on move as well as on up, so the panel reacts as soon as the distance is passed,
        // not only on release.
        if (event.actionMasked == MotionEvent.ACTION_MOVE || event.actionMasked == MotionEvent.ACTION_UP) {
            val dx = event.x - touchStartX
            if (!isOpen && dx > swipeDistance()) {
                open()
                eventListener?.onClick()
                return true
            } else if (isOpen && -dx > swipeDistance()) {
                close()
                return true
            }
        }
        // Outside the panel the screen below keeps its touches.
        return isOpen
    }

    /**
     * In pixels, read from resources on every call.
     */
    private fun swipeDistance(): Float = resources.getDimension(R.dimen.left_swipe_distance)

    /**
     * The cast is unchecked, and a view that isn't there gives null.
     */
    fun <T : View?> findCachedView(id: Int): T {
        // The cache is created on first use and dropped by setContent.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A null entry is not a hit, so a view that is not there is looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * The navigation's home action reaches the listener as onSweepstakes.
     */
    override fun onHome() {
        eventListener?.onSweepstakes()
    }

    /**
     * Only tells the listener; the panel is not closed here.
     */
    override fun onPlayAgain() {
        eventListener?.onClose()
    }

    /**
     * The pause screen's continue closes the panel; the tournament end board's play again goes on
     * to the next tournament.
     */
    override fun onContinue() {
        if (tournamentEnded) eventListener?.onClose() else close()
    }

    override val userFirstName: String?
        get() = eventListener?.getUserFirstName()

    override fun goBack() {
        eventListener?.onBack()
    }

    companion object {
        /**
         * Used for both opening and closing, in milliseconds.
         */
        const val SLIDE_DURATION = 350L
    }
}
