/*
 * Builds and runs the entry show of the tournament end board as one AnimatorSet of parallel parts
 * that only start delays put in order. The totals panel slides in from the left at 0 ms and the
 * swipe panel from the right at 150 ms, each for 500 ms. The tokens reward box then scales from
 * 650 ms to 1250 ms, the arrow fades in at 1250 ms, and the next button's slide is built with 400
 * and 1300. Each part carries a listener from this package that is given the swipe panel or the
 * view it acts on. setNavigationHandler passes one handler to both panels. The optional
 * animatorListener is added ahead of the listener that calls finish().
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

/**
 * The tournament end board: the totals panel on one side and the swipe panel with the tokens,
 * leaderboard, winners and all-time pages on the other. Its animation slides both in, pops the
 * tokens reward and brings in the arrow and the next button; animatorListener, when set, hears
 * about the whole animation.
 */
class BoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Animation(context, attrs, defStyleAttr, null) {

    val mTournamentTotalsPanel: TournamentTotalsView
    val mSwipePanel: SwipePanelView

    var animatorListener: Animator.AnimatorListener? = null

    init {
        inflate(context, R.layout.view_board, this)
        mTournamentTotalsPanel = findViewById(R.id.boardTournamentTotals)
        mSwipePanel = findViewById(R.id.boardSwipePanel)
        clipChildren = false
    }

    fun setNavigationHandler(navigationHandler: NavigationHandler) {
        mTournamentTotalsPanel.setNavigator(navigationHandler)
        mSwipePanel.navigationHandler = navigationHandler
    }

    override fun getSoundResourceIds(): IntArray = intArrayOf()

    override fun startAnimation() {
        // The panels inside are hidden by createSlideIn just below, so showing the board now does
        // not flash them.
        visibility = View.VISIBLE
        val set = AnimatorSet()
        val parts = mutableListOf<Animator>()

        // The width is read at this moment, so the board must already be laid out; at width 0 both
        // panels would only fade in without sliding.
        parts.add(createSlideIn(mTournamentTotalsPanel, -width.toFloat(), 0))
        parts.add(createSlideIn(mSwipePanel, width.toFloat(), 150))

        // The tokens reward grows over the page edges, so clipping is off while it does.
        val reward = ObjectAnimator.ofPropertyValuesHolder(mSwipePanel.adapter.tokensReward.mScoreBox,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.2f, 1f))
        reward.duration = 600
        // 650 ms is when the swipe panel's slide ends (150 + 500), so the reward pops on a panel
        // that has settled.
        reward.startDelay = 650
        reward.addListener(TokensRewardStartListener(mSwipePanel))
        reward.addListener(TokensRewardAnimatorListener(mSwipePanel))
        parts.add(reward)

        val arrow = mSwipePanel.findViewById<ImageView>(R.id.goRight)
        val arrowIn = ObjectAnimator.ofFloat(arrow, View.ALPHA, 0f, 1f)
        arrowIn.duration = 300
        // The arrow waits until the reward's scale is done (650 + 600 = 1250 ms).
        arrowIn.startDelay = 1250
        arrowIn.addListener(ArrowAnimatorListener(mSwipePanel))
        parts.add(arrowIn)

        val next = mSwipePanel.findViewById<SlideButtonView>(R.id.btnNext)
        // The button is hidden before its slide-in animator is built.
        next.visibility = View.INVISIBLE
        parts.add(next.createSlideInAnimator(400, 1300, NextButtonListener(mSwipePanel)))

        set.playTogether(parts)
        animatorListener?.let { set.addListener(it) }
        set.addListener(object : SimpleEndAnimatorListener() {
            override fun onEnd(animation: Animator) {
                finish()
            }
        })
        animators?.add(set)
        set.start()
    }

    /**
     * Moves the view from fromX pixels to the side back to its laid-out spot while fading it from
     * 0 to 1, over 500 ms after startDelay. The view is left INVISIBLE until then, and
     * SlideInAnimatorListener is given the view.
     */
    private fun createSlideIn(view: View, fromX: Float, startDelay: Long): Animator {
        view.visibility = View.INVISIBLE
        val animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f))
        animator.duration = 500
        animator.startDelay = startDelay
        animator.addListener(SlideInAnimatorListener(view))
        return animator
    }
}
