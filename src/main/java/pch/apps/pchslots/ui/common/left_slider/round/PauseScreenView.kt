package pch.apps.pchslots.ui.common.left_slider.round

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.libraries.slotcommons.component.ScoreBoxView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusClickListener

/**
 * The screen shown while a round is paused: the round score, the tokens, a button to keep playing
 * and the sweepstakes link.
 */
class PauseScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val mScoreBox: ScoreBoxView
    val mTokenBox: PauseTokenBoxView

    init {
        inflate(context, R.layout.view_pause_screen, this)
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Children may draw past their own bounds; with clipping on, anything a child scales or
        // moves past its edges would be cut off.
        clipChildren = false
        mScoreBox = findViewById(R.id.pauseScoreBox)
        mTokenBox = findViewById(R.id.pauseTokenBox)
        // The label is set here in code, so it replaces whatever text the layout gives
        // btnContinue.
        findViewById<SlideButtonView>(R.id.btnContinue).setText(R.string.pause_keep_playing)
    }

    /**
     * The button keeps playing (action 0) and the link goes to the sweepstakes (action 1), as on
     * the round status page.
     */
    fun setNavigationHandler(navigationHandler: NavigationHandler) {
        // Calling this again replaces both click listeners rather than adding to them.
        findViewById<View>(R.id.btnContinue).setOnClickListener(RoundStatusClickListener(0, navigationHandler))
        findViewById<TextView>(R.id.tvSweepstakes).setOnClickListener(RoundStatusClickListener(1, navigationHandler))
    }
}
