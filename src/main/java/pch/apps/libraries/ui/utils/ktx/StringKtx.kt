/*
 * Converts a dimension string ending in dp or dip into pixels using the display density, and
 * returns 0 for null or empty input.
 */
package pch.apps.libraries.ui.utils.ktx

import android.content.Context
import android.util.TypedValue

fun String?.parseDimensionToPixels(context: Context): Float {
    return if (this != null && this.isNotEmpty()) {
        // "dip" is stripped first because it does not contain "dp". For example, "16dp" becomes
        // 16f, which is 32 pixels at density 2.
        val f = if (this.contains("dip")) {
            this.split("dip".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            this
        }
        val f2 = if (f.contains("dp")) {
            f.split("dp".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            f
        }
        val value = f2.toFloat()

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    } else {
        0f
    }
}
