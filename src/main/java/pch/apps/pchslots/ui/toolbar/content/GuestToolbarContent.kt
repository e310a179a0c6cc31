/*
 * Guest-mode toolbar body. It inflates a layout that holds the PCH icon and registers no color
 * togglers, because it overrides only getPchIcon. On the first layout pass where both it and the
 * icon have a size, it moves the icon to the horizontal center, and every view lookup goes through
 * a per-instance cache.
 */
package pch.apps.pchslots.ui.toolbar.content

import android.content.Context
import android.view.View
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.FlashyImageView

class GuestToolbarContent(context: Context) : ToolbarContent(context, null, 0) {

    private var iconPositioned = false
    private val viewCache = HashMap<Int, View?>()

    init {
        inflate(context, R.layout.content_toolbar_guest, this)

        populateIcons()

        // Lets the icon draw beyond this layout's bounds.
        setClipChildren(false)
    }

    override fun getPchIcon(): FlashyImageView = findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // center the pch icon horizontally once it has been measured
        if (!iconPositioned && (width > 0) && (height > 0)) {
            val icon = findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView

            if (icon.width > 0) {
                iconPositioned = true

                (findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView).x =
                    (width - (findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView).width - x) / 2f
            }
        }
    }

    /**
     * A non-null hit is served from the map. A null result is stored too, but it is looked up
     * again on the next call.
     */
    private fun findCachedView(viewId: Int): View? {
        var result = viewCache[viewId]

        if (result == null) {
            result = findViewById(viewId)
            viewCache[viewId] = result
        }

        return result
    }

}
