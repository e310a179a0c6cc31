package pch.apps.pchslots.ui.common.left_slider.round

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.pchslots.R

/**
 * Token box of the pause screen: the tokens of the round, a note shown with a starred "0*", and the
 * progress toward the next token entry.
 */
class PauseTokenBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_pause_token_box, this)
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.panel_background)
    }

    fun setScore(score: String?) {
        findViewById<TextView>(R.id.tvPauseTokens).text = score
    }

    fun setAsteriskVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden note takes no space in the box.
        findViewById<View>(R.id.tvPauseTokensNote).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * value of max tokens toward the next entry, with the text that goes with it.
     */
    fun setTokenInfo(value: Int, max: Int, text: String?) {
        val progress = findViewById<ProgressBar>(R.id.pbPauseTokens)
        // A max of zero or less becomes 1, so the bar never has a zero range.
        progress.max = if (max > 0) max else 1
        // Out-of-range values are pinned, e.g. value 12 with max 10 shows 10, and -3 shows 0. With
        // max 0 and value 5, max is 1 and the bar shows full.
        progress.progress = value.coerceIn(0, progress.max)
        findViewById<TextView>(R.id.tvPauseTokensInfo).text = text
    }
}
