/*
 * Shows a halo image with a multiplier label over it, inflated from its own layout into this
 * ConstraintLayout. Callers tint both with setColor and set the label with setMultiplier.
 */
package pch.apps.libraries.ui.widgets.entries

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import pch.apps.libraries.ui.R

class HaloView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.processing_animation_sweeps_halo_view, this)

        // Uniform auto-sizing scales the multiplier text to fit its box, so long labels still fit.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById<AppCompatTextView>(R.id.tvMultiplier), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

    }

    fun setColor(color: Int) {
        findViewById<ImageView>(R.id.ivBackground).setColorFilter(color)
        findViewById<AppCompatTextView>(R.id.tvMultiplier).setTextColor(color)
    }

    fun setMultiplier(multiplier: String) {
        findViewById<TextView>(R.id.tvMultiplier).apply {
            text = multiplier
        }
    }

}
