package pch.apps.libraries.ui.common

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import pch.apps.libraries.ui.R

/**
 * Represents an element with radiation animation
 */
open class RadiationView: FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.radiation, this)

        // Starts invisible at runtime so the radiation animator can fade it in. The layout preview
        // keeps it visible.
        if (!isInEditMode) {
            alpha = 0F
        }
    }

    /**
     * Creates an [ObjectAnimator] which performs an radiation animation on this view.
     *
     * @param startDelay the delay (in milliseconds) for this animation
     * @param duration the length (in milliseconds) of this animation
     * @param targetScale the target scale (for scaleX and scaleY) which to animate from the "normal" (1x) scale
     *
     * @return the [ObjectAnimator] created
     */
    fun createRadiationAnimator(startDelay: Long, duration: Long, targetScale: Float): ObjectAnimator {
        // Fades in over the first 20% of the duration, holds full opacity until 80%, then fades
        // out.
        val pvhAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0F, 0F),
                Keyframe.ofFloat(0.2F, 1F),
                Keyframe.ofFloat(0.8F, 1F),
                Keyframe.ofFloat(1F, 0F)
        )
        // Scale grows from 1x to targetScale across the whole duration, independent of the alpha
        // keyframes.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1F, targetScale)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F, targetScale)

        return ObjectAnimator.ofPropertyValuesHolder(this, pvhAlpha, scaleX, scaleY).apply {
            this.startDelay = startDelay
            this.duration = duration
        }
    }

    /**
     * Throws if the layout has no ivRadiation, because the cast is to a non-null ImageView.
     */
    open fun getRadiationImageView(): ImageView = findCachedViewById(R.id.ivRadiation) as ImageView

    private var viewCache: HashMap<Int, View?>? = null

    // when using findViewById, the views gets cached for speeding the things up
    open fun findCachedViewById(id: Int) : View? {
        // LAZY STORE VIEWS TO SAVE LOOKING FOR THAT AFTER !!!
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss the view is looked up and stored. A stored null still counts as a miss, so it
        // is looked up again next time.
        viewCache!![id] ?: run {
            val view = this.findViewById<View>(id)
            viewCache!![id] = view
            return view
        }

        return viewCache!![id]
    }
}
