/*
 * Linearly interpolates two packed ARGB colors, channel by channel, for use as an animator's
 * TypeEvaluator.
 */
package pch.apps.libraries.ui.widgets.animations

import android.animation.TypeEvaluator

class ArgbEvaluator : TypeEvaluator<Int> {
    override fun evaluate(fraction: Float, startValue: Int?, endValue: Int?): Int {
        // A null start or end value throws here.
        val startA = startValue!! shr 24 and 0xff
        val startR = startValue shr 16 and 0xff
        val startG = startValue shr 8 and 0xff
        val startB = startValue and 0xff

        val endA = endValue!! shr 24 and 0xff
        val endR = endValue shr 16 and 0xff
        val endG = endValue shr 8 and 0xff
        val endB = endValue and 0xff

        // Each channel is truncated by toInt. For example, red going from 0 to 255 at fraction 0.5
        // gives 127.
        return (startA + (fraction * (endA - startA)).toInt() shl 24) or
                (startR + (fraction * (endR - startR)).toInt() shl 16) or
                (startG + (fraction * (endG - startG)).toInt() shl 8) or
                startB + (fraction * (endB - startB)).toInt()
    }
}
