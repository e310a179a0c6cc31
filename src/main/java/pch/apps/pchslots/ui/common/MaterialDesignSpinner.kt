/*
 * A compound view that inflates material_spinner, fills the hint label from a styled attribute and
 * wraps an AppCompatSpinner. setup installs a SpinnerAdapter and a selection listener. On the
 * first pick of any item other than position 0, that listener turns the row text black, slides and
 * shrinks the hint once, and clears the highlight. setHighlighted swaps the container background
 * and the hint colour between the highlighted and basic styles. selectedItemCode relies on setup
 * having installed the adapter first.
 */
package pch.apps.pchslots.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.SpinnerItem
import pch.apps.pchslots.ui.authentication.SpinnerAdapter

/**
 * Spinner with a floating hint in the style of a Material Design input field.
 */
class MaterialDesignSpinner(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    /**
     * Assigned only when attrs is non-null.
     */
    private lateinit var hint: CharSequence

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.material_spinner, this, true)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaterialDesignSpinner, 0, 0)
            // Index 0 is the styleable's first attribute; if it is absent, the hint falls back to
            // R.string.empty.
            hint = resources.getText(a.getResourceId(0, R.string.empty))
            val tvHint = findViewById<View>(R.id.tvHint) as TextView
            tvHint.text = hint
            // The TypedArray is recycled once the hint is read, since it is a pooled object.
            a.recycle()
        }
    }

    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            (findViewById<View>(R.id.spinnerContainer) as LinearLayout).background = ContextCompat.getDrawable(context, R.drawable.highlighted_spinner)
            (findViewById<View>(R.id.tvHint) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            (findViewById<View>(R.id.spinnerContainer) as LinearLayout).background = ContextCompat.getDrawable(context, R.drawable.basic_spinner)
            (findViewById<View>(R.id.tvHint) as TextView).setTextColor(ContextCompat.getColor(context, R.color.pchGrey61))
        }
    }

    /**
     * Fetches the adapter item at the selected position and returns its code; the cast fails
     * unless the item is a SpinnerItem.
     */
    val selectedItemCode: String
        get() = ((findViewById<View>(R.id.inputSpinner) as AppCompatSpinner)
        .getItemAtPosition((findViewById<View>(R.id.inputSpinner) as AppCompatSpinner).selectedItemPosition) as SpinnerItem)
        .code

    val selectedPosition: Int
        get() = (findViewById<View>(R.id.inputSpinner) as AppCompatSpinner).selectedItemPosition

    fun setup(valuesList: List<SpinnerItem>) {
        val spinnerAdapter = SpinnerAdapter(context, valuesList)
        val inputSpinner = findViewById<View>(R.id.inputSpinner) as AppCompatSpinner
        inputSpinner.adapter = spinnerAdapter
        val spinner = findViewById<View>(R.id.inputSpinner) as AppCompatSpinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            private var animated = false
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Position 0 acts as the placeholder entry, so it neither recolours the text nor
                // moves the hint.
                if (position != 0) {
                    // The row view is force-unwrapped and must contain R.id.tv.
                    val tv = view!!.findViewById<View>(R.id.tv) as TextView
                    tv.setTextColor(Color.BLACK)
                    // The animated flag lives in this listener, so the hint moves only on the
                    // first real selection after each setup call.
                    if (!animated) {
                        // shift and shrink the hint once a value is chosen
                        val move = TranslateAnimation(0F, 0F, 0F, resources.getDimension(R.dimen.spinner_input_hint_shift))
                        val resize = ScaleAnimation(1.0F, 0.9F, 0F, 0.9F)
                        val animations = AnimationSet(true)
                        animations.addAnimation(resize)
                        animations.addAnimation(move)
                        // With fillAfter, the hint stays shifted and shrunk after the 100 ms run
                        // instead of snapping back.
                        animations.fillAfter = true
                        animations.duration = 100L
                        (findViewById<View>(R.id.tvHint) as TextView).startAnimation(animations)
                        animated = true
                        // Once a value is chosen, the spinner returns to its basic style.
                        setHighlighted(false)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
