/*
 * Exposes the progress ring's stroke width and margin in pixels.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

interface CustomerProgressListener {
    fun getRingStrokeWidth(): Float

    fun getRingMarginPx(): Int
}
