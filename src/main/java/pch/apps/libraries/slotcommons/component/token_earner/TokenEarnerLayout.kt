/*
 * Shows the token earner component in a scroll view and holds the pop-up state that
 * TokenEarnerInfoButtonClickListener reads and flips on each info button click. bindTokens pushes
 * the max, count and price into the max image, the pop-up message and the status bar. onLayout
 * makes two one-time adjustments once widths are known: it shrinks the title, then makes the
 * status bar recompute.
 */
package pch.apps.libraries.slotcommons.component.token_earner

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.component_token_earner_layout.view.infoButton
import kotlinx.android.synthetic.main.component_token_earner_layout.view.popUpMessage
import kotlinx.android.synthetic.main.component_token_earner_layout.view.statusBar
import kotlinx.android.synthetic.main.component_token_earner_layout.view.title
import kotlinx.android.synthetic.main.component_token_earner_layout.view.tokenMax as tokenMaxImage
import pch.apps.libraries.slotcommons.R
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.libraries.ui.utils.Utility

class TokenEarnerLayout(context : Context, attrs : AttributeSet?) : ScrollView(context, attrs, 0) {

    /**
     * Set once the title has been shrunk, so later layout passes leave it alone.
     */
    private var titleWidthApplied = false
    private var tokenMaxWidthApplied = false

    var popUpListener : PopUpListener? = null

    var tokens = 0
        private set
    private var tokenMax = 0

    private val infoButtonClickListener : View.OnClickListener
    var popUpOpen = false
    var animationsEnabled = true
    /**
     * Tints the max-amount image with the overlay colour through SRC_ATOP once the count reaches
     * the max.
     */
    private val overlayColorFilter : ColorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.slots_component_token_earner_overlay), PorterDuff.Mode.SRC_ATOP)


    init {
        inflate(context, R.layout.component_token_earner_layout, this)

        infoButtonClickListener = TokenEarnerInfoButtonClickListener(this)

        clipChildren = false
        clipToPadding = false
        infoButton.setOnClickListener(infoButtonClickListener)
    }

    fun bindTokens(tokenMax : Int, tokens : Int, price : String) {
        // Only 10000 and 100000 have a matching image; any other max leaves the image as it was.
        if (tokenMax == 10000) tokenMaxImage.setImageResource(R.drawable.token_earner_amount_10k)
        else if (tokenMax == 100000) tokenMaxImage.setImageResource(R.drawable.token_earner_amount_100k)
        popUpMessage.configure(price, StringUtils.formatNumber(tokenMax))
        // For example, 10000 tokens with tokenMax 10000 gets the overlay, while 9999 clears it.
        if (tokens >= tokenMax) {
            tokenMaxImage.colorFilter = overlayColorFilter
        } else {
            tokenMaxImage.colorFilter = null
        }
        this.tokenMax = tokenMax
        this.tokens = tokens

        val progressStatusView = statusBar
        progressStatusView.maxValue = this.tokenMax
        // Clearing progressCalculated and requesting layout makes the status bar recompute against
        // the new max.
        progressStatusView.progressCalculated = false
        progressStatusView.requestLayout()
        statusBar.updateProgress(this.tokens)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // The width is 0 before the first measured pass, so shrinking waits for a real width and
        // leaves view_4dp of horizontal room.
        if (width > 0 && !titleWidthApplied) {
            titleWidthApplied = true
            val horizontalPadding : Int  = resources.getDimensionPixelOffset(R.dimen.view_4dp)
            Utility.shrinkTextToFit(title, width - horizontalPadding)
        }

        // The status bar is recomputed once, after the max image first gets a width.
        if (tokenMaxImage.width > 0 && !tokenMaxWidthApplied) {
            tokenMaxWidthApplied = true
            protectProgressStatusLayout()
        }
    }

    // Makes the status bar recompute its layout on the next pass
    private fun protectProgressStatusLayout() {
        statusBar.boundsCalculated = false
        statusBar.progressCalculated = false
        statusBar.requestLayout()
    }

    interface PopUpListener {

        fun show()
        fun dismiss()
    }
}
