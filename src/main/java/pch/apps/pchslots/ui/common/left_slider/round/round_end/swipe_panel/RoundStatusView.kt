/*
 * Round result page built on Animation, with a score box, a sealed token box, a slide button and a
 * sweepstakes link. Callers push values in with updateScores, attach navigation with
 * setNavigationHandler and reveal the controls with showButtons. Child views are cached by id
 * after the first lookup.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import pch.apps.libraries.slotcommons.component.ScoreBoxView
import pch.apps.libraries.slotcommons.component.SealedScoreBoxView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

class RoundStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Animation(context, attrs, defStyleAttr, null) {
    var sweepstakesVisible = true
    private var locked = false
    private val viewCache: HashMap<Int, View> = hashMapOf()

    companion object {
        // Creates the sound player if it is missing, then plays the clip once unless the view is
        // paused. Clips that arrive while paused are dropped, not queued.
        fun playTokenEarnedSound(view: RoundStatusView, id: Int) {
            view.checkSoundPlayer()
            if (!view.mPaused) view.mSoundPlayer.playOnce(id)
        }
    }

    init {
        View.inflate(context, 2131427597, this)
        (findChildView(R.id.tokensBox) as SealedScoreBoxView).configure(false)
        clipChildren = false
    }

    /**
     * These are the same three clip ids that RoundStatusTokenEarnedListener plays.
     */
    override fun getSoundResourceIds(): IntArray = intArrayOf(2131689513, 2131689514, 2131689515)


    override fun startAnimation() {
    }

    /**
     * score may be null here, but tokenCount and tap_to_continue are forced non-null and throw if
     * they are null. The sweepstakes flag only takes effect on the next showButtons call.
     */
    fun updateScores(score: String?, tokenCount: String?, scoreSeal: Int, delta: Int, max_tokens: Int, tap_to_continue: String?, sweepstakes: Boolean) {
        (findChildView(R.id.scoreBox) as ScoreBoxView).setScore(score)

        (findChildView(R.id.tokensBox) as SealedScoreBoxView).setScore(tokenCount!!)

        ((findChildView(R.id.tokensBox) as SealedScoreBoxView).findChildView(R.id.tokenEarnerContainer) as RelativeLayout).visibility = VISIBLE

        (findChildView(R.id.tokensBox) as SealedScoreBoxView).setSealImage(scoreSeal)

        (findChildView(R.id.tokensBox) as SealedScoreBoxView).updateTokens(delta, max_tokens, tap_to_continue!!)

        sweepstakesVisible = sweepstakes
    }

    fun showButtons() {
        // While locked, neither control is shown. tvSweepstakes uses INVISIBLE rather than GONE,
        // so it keeps its layout space.
        if (!locked) {
            (findChildView(R.id.btnNext) as SlideButtonView).visibility = VISIBLE
            (findChildView(R.id.tvSweepstakes) as TextView).visibility = if (!sweepstakesVisible) INVISIBLE else VISIBLE
        }
    }

    fun setBoxSubtitle(subtitle: String?) {
        (findChildView(R.id.tokensBox) as SealedScoreBoxView).setSubtitle(subtitle!!)
        (findChildView(R.id.scoreBox) as ScoreBoxView).setSubtitle(subtitle)
    }

    fun setNavigationHandler(navigationHandler: NavigationHandler) {
        (findChildView(R.id.btnNext) as SlideButtonView).setOnClickListener(RoundStatusClickListener(0, navigationHandler))
        (findChildView(R.id.tvSweepstakes) as TextView).setOnClickListener(RoundStatusClickListener(1, navigationHandler))
    }

    private fun findChildView(id: Int): View = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
}
