/*
 * A RelativeLayout that plays a press animation on touch down and a release animation on lift or
 * cancel, and fires a click on lift. Both animations are built from growthFactor while the fields
 * initialise. startAnimation skips null, so clearing either animation silences that phase.
 */
package pch.apps.pchslots.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import pch.apps.libraries.ui.R
import pch.apps.libraries.ui.widgets.animations.AnimationFactory

open class AnimatedRelativeLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    /**
     * This scale is read by both animation factories during field initialisation.
     */
    open val growthFactor: Float
        get() = 1.2f

    // Create Animations
    open var pressAnimation: Animation? = AnimationFactory.createPressAnimation(growthFactor)
    open var releaseAnimation: Animation? = AnimationFactory.createReleaseAnimation(this, growthFactor)
    private var wait: Animation? = AnimationUtils.loadAnimation(context, R.anim.button_jiggle)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        var returnFlag = true
        // Down, up and cancel are consumed and return true, while every other action gets
        // RelativeLayout's default handling.
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> startAnimation(pressAnimation)
            MotionEvent.ACTION_UP -> {
                startAnimation(releaseAnimation)
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> startAnimation(releaseAnimation)
            else -> returnFlag = super.onTouchEvent(motionEvent)
        }
        return returnFlag
    }

    /**
     * Only a GradientDrawable background is recoloured; with any other background the call does
     * nothing.
     */
    override fun setBackgroundColor(color: Int) {
        if (background is GradientDrawable){
            (background as GradientDrawable).setColor(color)
        }
    }

    open fun setWaitAnimation(animation: Animation?){
        wait = animation
    }

    override fun startAnimation(animation: Animation?) {
        if (animation != null) {
            super.startAnimation(animation)
        }
    }
}
