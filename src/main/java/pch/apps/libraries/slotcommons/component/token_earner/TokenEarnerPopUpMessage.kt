package pch.apps.libraries.slotcommons.component.token_earner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pch.apps.libraries.slotcommons.R

/**
 * The token earner's explanation of what the tokens are for. It starts hidden; showAnimation and
 * hideAnimation give a new animator each time that fades and grows it in, or fades and shrinks it
 * out.
 */
class TokenEarnerPopUpMessage(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        alpha = 0f
        visibility = View.INVISIBLE
    }

    val showAnimation: Animator
        get() = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
        ).apply {
            duration = DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }
            })
        }

    val hideAnimation: Animator
        get() = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
        ).apply {
            duration = DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.INVISIBLE
                }
            })
        }

    /**
     * price is what collecting maxTokens tokens earns.
     */
    fun configure(price: String, maxTokens: String) {
        text = context.getString(R.string.slots_component_token_earner_message, maxTokens, price)
    }

    companion object {
        private const val DURATION = 250L
    }
}
