/*
 * Button that turns its text blue when enabled and grey when disabled. onDraw adds a line of the
 * same colour along its top edge. The line width is 2dp converted to pixels once at construction,
 * and setEnabled keeps the paint and text colour in step with the enabled state.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import pch.apps.pchslots.R

class PchAppCompatButton(context: Context?, attrs: AttributeSet?) : AppCompatButton(context!!, attrs) {
    private val disabledColor = ContextCompat.getColor(this.context, R.color.greyUnderLine)
    private val enabledColor = ContextCompat.getColor(this.context, R.color.primaryBlue)
    private val strokeWidthDp = 2f
    private var strokeWidthPx: Float

    /**
     * The init block runs before the paint initializer below, so paint gets the converted width;
     * at a density of 3, 2dp gives 6px.
     */
    init {
        strokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            strokeWidthDp, resources.displayMetrics
        )
    }

    /**
     * The first colour comes from the enabled state at construction; after that, setEnabled
     * updates it.
     */
    private val paint = Paint().apply {
        color = if (isEnabled) enabledColor else disabledColor
        strokeWidth = this@PchAppCompatButton.strokeWidthPx
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            // Drawing at half the stroke width keeps the whole stroke inside the view, so a 6px
            // line centred at y=3 covers rows 0 to 6.
            val halfStrokeWidth = strokeWidthPx / 2

            val startX: Float
            startX = 0f

            canvas.drawLine(
                startX,
                halfStrokeWidth,
                this@PchAppCompatButton.x + canvas.width,
                halfStrokeWidth,
                paint
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Colours are looked up here because the superclass constructor can call this before the
        // properties are initialized.
        val color = ContextCompat.getColor(
            context,
            if (enabled) R.color.primaryBlue else R.color.greyUnderLine
        )
        setTextColor(color)
        // The safe call skips the update while the paint is not yet built during superclass
        // construction.
        paint?.color = color
    }
}
