/*
 * Base for the bottom slider pages. Its constructor inflates the layout named by the subclass's
 * layoutId into itself and hooks up the play button if the layout has one. After construction,
 * owners set the click callback with setButtonInterface and the button's size and text with
 * setupPlayButton, in any order.
 */
package pch.apps.pchslots.ui.home.left_slider

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R

abstract class BottomSliderContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var playButtonAction: () -> Unit = {}
    private var playButton: AnimatedButton? = null

    abstract val layoutId: Int

    abstract fun setActive(active: Boolean)

    init {
        // Runs before any subclass field is initialized, so a subclass's layoutId must not depend
        // on its own state.
        View.inflate(context, layoutId, this)
        playButton = findViewById(R.id.play_button)
        // The listener reads playButtonAction at click time, so a callback set later still takes
        // effect; until then a click does nothing.
        playButton?.setOnClickListener { playButtonAction.invoke() }
    }

    fun setButtonInterface(onPlayButtonClick: () -> Unit) {
        playButtonAction = onPlayButtonClick
    }

    fun setupPlayButton(isNew: Boolean) {
        playButton?.let {
            val textSize: Int
            val textId: Int
            // New users get the medium size with the short play text; everyone else gets the large
            // size with the full text.
            if (isNew) {
                textSize = it.context.resources.getDimensionPixelSize(R.dimen.stats_play_medium)
                textId = R.string.play_now_small
            } else {
                textSize = it.context.resources.getDimensionPixelSize(R.dimen.stats_play_large)
                textId = R.string.play_now
            }
            // getDimensionPixelSize already gives pixels, so the size is applied in PX units to
            // avoid scaling it a second time.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            it.setText(textId)
        }
    }
}
