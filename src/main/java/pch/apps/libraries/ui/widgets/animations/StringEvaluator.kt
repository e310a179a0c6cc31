/*
 * Makes string animations jump: every fraction, 0 included, yields the end value.
 */
package pch.apps.libraries.ui.widgets.animations

import android.animation.TypeEvaluator

object StringEvaluator: TypeEvaluator<String> {
    override fun evaluate(fraction: Float, startValue: String, endValue: String): String {
        return endValue
    }
}
