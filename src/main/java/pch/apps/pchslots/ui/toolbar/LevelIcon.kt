package pch.apps.pchslots.ui.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import pch.apps.pchslots.R

/**
 * Displays the user level image
 */
class LevelIcon(context: Context, attrs: AttributeSet?) : Icon(context, attrs, 0) {

    override fun initContent() {
        // Only the layout editor preview gets a placeholder. At runtime setUserLevelImage supplies
        // the image.
        if (isInEditMode) {
            setUserLevelImage(R.drawable.level_01) // just for the preview, render something in the Android Studio
        }
    }

    override fun getCustomLayoutParams(): LinearLayout.LayoutParams {
        val iconSize = resources.getDimensionPixelSize(R.dimen.xp_icon_size)
        return LinearLayout.LayoutParams(iconSize, iconSize)
    }

    /**
     * Sets the image representation for a user level
     */
    fun setUserLevelImage(@DrawableRes levelRes: Int) {
        // A null drawable leaves the current image unchanged.
        ResourcesCompat.getDrawable(resources, levelRes, null)
            ?.apply { image.setImageDrawable(this) }
    }
}
