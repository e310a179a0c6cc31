package pch.apps.pchslots.ui.toolbar

import android.view.View

/**
 * Contract for views whose background switches between onColor and offColor.
 */
interface BackgroundColorToggler {
    fun flash(delay: Long, duration: Long)

    val animatedView: View

    val onColor: Int

    val offColor: Int

    /**
     * Updated when a toggle animation ends, so it can lag the drawn color mid-animation.
     */
    var currentColor: Int

    /** Whether the background color is currently set to the ON color */
    fun getIsToggledOn(): Boolean

    /** The color that will be set next time by the toggler */
    val targetColor: Int
}
