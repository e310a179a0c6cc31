package pch.apps.pchslots.ui.common.left_slider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.R

/**
 * The "next" button of the left slider panels. It can slide in from the right; the listener is
 * told when the slide starts (typically to make the button visible).
 */
class SlideButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface SlideAnimatorListener {
        fun onStart()
    }

    private val label: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Clickable, so the button consumes its own taps.
        isClickable = true
        background = ContextCompat.getDrawable(context, R.drawable.button_background)
        val padding = resources.getDimensionPixelSize(R.dimen.slide_button_padding)
        // The horizontal padding is twice the vertical padding.
        setPadding(padding * 2, padding, padding * 2, padding)
        label.setTextColor(ContextCompat.getColor(context, R.color.white))
        label.setText(R.string.slide_button_next)
        addView(label)
    }

    fun setText(textId: Int) {
        label.setText(textId)
    }

    /**
     * Slides the button in from the right edge of its parent over duration, after startDelay.
     */
    fun createSlideInAnimator(duration: Long, startDelay: Long, listener: SlideAnimatorListener?): Animator {
        // Starts one parent width to the right, or its own width without a View parent. Before
        // layout both are 0, which leaves only the fade.
        val distance = ((parent as? View)?.width ?: width).toFloat()
        val animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f))
        // Alpha goes from 0 to 1 over the same duration, so the button fades in as it slides.
        animator.duration = duration
        animator.startDelay = startDelay
        animator.addListener(object : SimpleStartAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                listener?.onStart()
            }
        })
        return animator
    }
}
