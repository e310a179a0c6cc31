/*
 * A horizontal row that shows a number as one CounterCharacter per character of its formatted
 * text. setValue rebuilds the row only when the formatted text changes, and onLayout records the
 * row's first laid-out position once. displayedValue, baseValue, lastUpdateTime and isIntroRunning
 * are public state that the increment and intro listeners read and write.
 */
package pch.apps.pchslots.ui.toolbar

import android.content.Context
import android.graphics.PointF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.R

/**
 * Displays a number as a row of [CounterCharacter] views
 */
class CounterText(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    /**
     * Whether the intro animation is running
     */
    var isIntroRunning: Boolean = false

    lateinit var characterParams: LayoutParams
    var originalPosition = PointF(0f, 0f)
        private set
    private var positionSaved: Boolean = false

    private var textSize: Float = 0.toFloat()
    private var textColor: Int = 0

    var displayedValue: Long = 0
    var baseValue: Long = 0
    var currentText: String? = null
    var characters: MutableList<CounterCharacter>? = null

    var lastUpdateTime: Long = 0

    private val characterLayoutParams: LinearLayoutCompat.LayoutParams
        get() = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }

    private val currentPosition: PointF
        get() = PointF(x, y)

    init {
        // Children are not clipped, so characters animated outside the row's bounds are still
        // drawn.
        clipChildren = false
        clipToPadding = false
        orientation = HORIZONTAL
        characterParams = characterLayoutParams
        textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_xl).toFloat()
        textColor = ContextCompat.getColor(getContext(), R.color.gold)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The position is saved only on the first layout with a nonzero size, so later moves of
        // the row do not overwrite originalPosition.
        if (width > 0 && height > 0 && !positionSaved) {
            positionSaved = true
            originalPosition = currentPosition
        }
    }

    /**
     * Switches characters in text representation. Restarts all layout.
     * @param value a new value
     */
    fun setValue(value: Long) {
        val text = StringUtils.formatNumber(value)
        // Comparing the formatted text rather than the number skips the rebuild when two values
        // format the same; the first call always rebuilds because currentText starts null.
        if (text == currentText)
            return

        removeAllViews()
        characters = ArrayList()

        for (i in 0 until text.length) {
            val char = text[i].toString()
            val textView = CounterCharacter(getContext())
            textView.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CounterText.textSize)
                setTextColor(textColor)
                setTypeface(typeface, Typeface.BOLD)
                // Every character shares the same characterParams instance, created once in init.
                layoutParams = characterParams
                visibility = View.VISIBLE
                includeFontPadding = false
                setText(char)
            }

            characters?.add(textView)
            addView(textView)
        }
        this.displayedValue = value
        currentText = text
        requestLayout()
    }
}
