/*
 * Round-end container that inflates its layout, sets the text and pixel size of the top label, and
 * passes one subtitle string to both score boxes of the embedded RoundStatusView.
 * getAnimationViews returns that RoundStatusView as the only Animation, and findChildView caches
 * each lookup by id.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusView

class TournamentEndView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * Maps a view id to the view that findViewById returned. It is filled on the first lookup, so
     * later calls skip the tree search.
     */
    private val viewCache: HashMap<Int, View> = hashMapOf()

    init {
        View.inflate(context, 2131427602, this)

        findChildView<View>(R.id.topLabel).let {
            (it as TextView).setText(2131755701)
            // getDimension already returns pixels, so the unit is PX to keep the size from being
            // scaled a second time.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131100471))
        }

        val subtitle = context.resources.getString(2131755712)
        findChildView<RoundStatusView>(R.id.roundStatus).setBoxSubtitle(subtitle)

        clipChildren = false
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = VERTICAL
    }

    fun getAnimationViews(): List<Animation> {
        val animations = mutableListOf<Animation>()
        animations.add(findChildView<RoundStatusView>(R.id.roundStatus))
        return animations
    }

    /**
     * The cast is unchecked, so a wrong T does not fail here; it fails where the caller uses the
     * result as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildView(id: Int): T = (viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }) as T
}
