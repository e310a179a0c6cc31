/*
 * Token icon for the toolbar. It shows the token drawable in a square sized from a dimension
 * resource and exposes its image's offset and width. It also keeps a position that
 * saveCurrentPosition snapshots and originalPosition reads back.
 */
package pch.apps.pchslots.ui.toolbar.token

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.LinearLayout
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.toolbar.Icon

class TokenIcon(context: Context, attrs: AttributeSet?) : Icon(context, attrs, 0) {

    private var savedPosition: PointF? = null

    private val currentPosition: PointF
        get() = PointF(x, y)

    override fun initContent() {
        image.setImageResource(R.drawable.ic_toolbar_token)
    }

    val backgroundOffsetX: Float get() = image.x

    override fun getCustomLayoutParams(): LinearLayout.LayoutParams {
        val iconSize = resources.getDimensionPixelSize(R.dimen.toolbar_icon_size_rewards)

        return LinearLayout.LayoutParams(iconSize, iconSize)
    }

    val iconSize: Float get() = image.width.toFloat()

    /**
     * Until saveCurrentPosition runs, this reports the live position. Afterwards it reports the
     * saved copy, which later moves do not change.
     */
    val originalPosition: PointF get() = savedPosition ?: currentPosition

    fun saveCurrentPosition() {
        savedPosition = currentPosition
    }

}
