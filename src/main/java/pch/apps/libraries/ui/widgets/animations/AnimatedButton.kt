/*
 * A button that scales itself to give feedback when touched. The constructor reads a typeface name
 * and two scale factors from XML attributes, sets the resting scale, and builds the press and
 * release scale animations with AnimationFactory. While the button is enabled, touch-down starts
 * the press animation, and touch-up or cancel starts the release animation. Every event is then
 * passed to the superclass, so normal click handling still runs. The setters can swap either
 * animation after construction.
 */
package pch.apps.libraries.ui.widgets.animations

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatButton
import pch.apps.libraries.ui.R

class AnimatedButton : AppCompatButton {

    private lateinit var releaseAnimation: Animation
    private lateinit var pressAnimation: Animation

    public constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        // Set the typeface name.
        var typefaceName: String? = null

        // Both TypedArrays are recycled in the finally block, even if reading an attribute throws.
        val a =
            getContext().obtainStyledAttributes(attrs, R.styleable.UITypefacedTextView, 0, 0)
        val b = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedButton, 0, 0)

        // Default scale factor for the button.
        var originalScaleFactor = 0.8f
        var pressScaleFactor = 1.2f

        try {
            typefaceName = a.getString(R.styleable.UITypefacedTextView_typeface_name)

            // Scale factors for the resting and the pressed state.
            originalScaleFactor = b.getFloat(R.styleable.AnimatedButton_originalScaleFactor, 0.8f)
            pressScaleFactor = b.getFloat(R.styleable.AnimatedButton_pressScaleFactor, 1.2f)

        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle()
            b.recycle()
        }

        setTypefaceName(typefaceName)

        // The animations scale relative to this resting scale. With the defaults 0.8 and 1.2, the
        // pressed button appears at 0.96 of full size.
        setScaleX(originalScaleFactor)
        setScaleY(originalScaleFactor)

        pressAnimation = AnimationFactory.createPressAnimation(pressScaleFactor)
        // The release animation gets this view so that its end listener can clear the animation
        // from the view.
        releaseAnimation = AnimationFactory.createReleaseAnimation(this, pressScaleFactor)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        if(isEnabled()) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startAnimation(pressAnimation)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> startAnimation(releaseAnimation)
            }
        }

        // Returns the superclass result, so animation never changes whether the event counts as
        // handled.
        return super.onTouchEvent(event)
    }

    fun setPressAnimation(press: Animation) {
        pressAnimation = press
    }

    fun setReleaseAnimation(release: Animation) {
        releaseAnimation = release
    }

    fun setTypefaceName(typefaceName: String?) {
        val typeface: Typeface

        // Only apply a typeface when a name is given.
        if (!TextUtils.isEmpty(typefaceName)) {
            // The name is an asset path. If no such font file exists, createFromAsset throws.
            typeface = Typeface.createFromAsset(context.assets, typefaceName)
            setTypeface(typeface)
        }
    }
}
