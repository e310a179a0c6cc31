/*
 * Draws a granted-entry badge from its own layout and builds the animation that pops it into view
 * while a white halo flashes outward. getEntry2Animator returns an unstarted AnimatorSet that the
 * caller starts. setColor and setLabelBackground restyle the inflated children. The two listener
 * classes can be attached to an animator to reveal the whole view, or only its check mark, when
 * that animator begins.
 */
package pch.apps.libraries.ui.widgets.entries

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import pch.apps.libraries.ui.R

class SweepsGrantedView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    //region statics

    object Anim {
        /**
         * Scale keyframes 0 → 1.1 → 1.0 give an overshoot pop. The holders sit in a shared object,
         * so every animator built by getEntry2Animator reuses the same instances.
         */
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.1f, 1.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.1f, 1.0f)

        //endregion
    }

    //region init

    init {
        View.inflate(context, R.layout.processing_animation_sweeps_granted_view, this)

        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById<AppCompatTextView>(R.id.tvMultiplier), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

    }

    //endregion

    //region Entry2 Animation

    fun getEntry2Animator(): Animator {

        val entriesSizeUpX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.5f)
        val entriesSizeUpY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.5f)
        val entriesAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f)

        // The badge grows from nothing to 110% and settles at 100% over 300 ms, slowing toward the
        // end.
        val entriesScaleAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(this, Anim.scaleXHolder, Anim.scaleYHolder).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }

        // The halo starts at 200 ms and runs for 100 ms, growing from 1.0 to 1.5 and fading to
        // transparent. It ends at 300 ms together with the pop and is visible only while it runs.
        val whiteHaloAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(findViewById<ImageView>(R.id.ivWhiteHalo), entriesSizeUpX, entriesSizeUpY, entriesAlpha).apply {
            duration = 100
            startDelay = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ImageView>(R.id.ivWhiteHalo).visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    findViewById<ImageView>(R.id.ivWhiteHalo).visibility = View.VISIBLE
                }
            })
        }

        // group animations
        return AnimatorSet().apply {
            // Both start together; the halo's own startDelay supplies the offset.
            playTogether(entriesScaleAnimator, whiteHaloAnimator)
        }
    }

    //endregion

    //region views style

    fun setColor(color: Int) {

        // One colour tints the check mark and all three labels, so the badge stays uniform.
        findViewById<ImageView>(R.id.ivCheck).setColorFilter(color)
        findViewById<AppCompatTextView>(R.id.tvEntry1).setTextColor(color)
        findViewById<TextView>(R.id.tvComplete).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.tvMultiplier).setTextColor(color)
    }

    fun setLabelBackground(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.ivLabel).setImageResource(resId)
    }
    //endregion


    //region listeners

    class ShowOnStartListener(val view: SweepsGrantedView) : Animator.AnimatorListener {
        /**
         * Makes the whole badge visible as soon as the animator it is attached to starts, so the
         * badge can stay hidden until then.
         */
        override fun onAnimationStart(animation: Animator) {
            view.visibility = VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    class ShowCheckOnStartListener(val view: SweepsGrantedView) : Animator.AnimatorListener {
        /**
         * Reveals only the check mark when its animator starts, leaving the rest of the badge as
         * it is.
         */
        override fun onAnimationStart(animation: Animator) {
            view.findViewById<ImageView>(R.id.ivCheck).visibility = VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }


    //endregion
}
