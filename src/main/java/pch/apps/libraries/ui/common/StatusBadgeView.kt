/*
 * Shows a user badge made of a tinted image, the user's initials and a glowing circle, inflated
 * from a layout into this RelativeLayout. Construction inflates the layout, sets the initials font
 * and size, and sizes the badge container. setUpBadge then fills those parts from a UserBadgeData.
 * Child views come from a lazy id cache. The create*Animator methods return unstarted animators
 * that drive alpha, a cosine-based scaleX, the glow alpha or the padding, leaving start and
 * ordering to the caller.
 */
package pch.apps.libraries.ui.common

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import pch.apps.libraries.ui.R
import kotlin.math.cos

open class StatusBadgeView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.view_status_badge, this)

        val openSansBold = Typeface.createFromAsset(this.context.assets, this.context.getString(R.string.fonts_open_sans_bold))
        findCachedViewById<TextView>(R.id.tvUserInitials).typeface = openSansBold
        findCachedViewById<TextView>(R.id.tvUserInitials).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getTextFontSize().toFloat()
        )

        // Layout params are normally not yet assigned while a view is being constructed, so this
        // usually falls back to MATCH_PARENT height and WRAP_CONTENT width.
        val layoutValues = layoutParams

        innerHeight = layoutValues?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        innerWidth = layoutValues?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT

        attrs?.let {
            getContext().theme.obtainStyledAttributes(attrs, R.styleable.UIStatusBadgeView, 0, 0).apply {
                try {
                    val innerSize = getDimensionPixelSize(
                        R.styleable.UIStatusBadgeView_innerSize, 0
                    )

                    // A zero or missing innerSize keeps the values above; any other value makes
                    // the container square, e.g. 48px sets both sides to 48.
                    if (innerSize != 0) {
                        innerHeight = innerSize
                        innerWidth = innerSize
                    }
                } finally {
                    recycle()
                }
            }
        }

        (getBadgeContainer().layoutParams as LayoutParams).run {
            // Writing the params back requests a layout, so the new height and width take effect.
            height = innerHeight
            width = innerWidth

            getBadgeContainer().layoutParams = this
        }

        gravity = Gravity.CENTER
    }

    private var viewCache: HashMap<Int, View?>? = null
    // when using findViewById, the views gets cached for speeding the things up
    open fun <T: View?> findCachedViewById(id: Int) : T {
        // LAZY STORE VIEWS TO SAVE LOOKING FOR THAT AFTER !!!
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry, whether never looked up or not found before, triggers a fresh findViewById
        // whose result is stored; the final cast to T is unchecked, so the type argument must
        // match the view's class.
        viewCache!![id] ?: run {
            val view = this.findViewById<T>(id)
            viewCache!![id] = view
            return view
        }

        return viewCache!![id] as T
    }

    /**
     * Container size in pixels or a LayoutParams constant; they are read only during construction,
     * so changing them later does not resize the container.
     */
    var innerHeight = 0
    var innerWidth = 0

    /**
     * Pixel size applied to the initials text in the constructor; subclasses may override it.
     */
    protected open fun getTextFontSize() =
        resources.getDimensionPixelSize(R.dimen.view_32dp)

    open fun setUpBadge(badgeData: UserBadgeData?) {
        badgeData?.let {
            // Null data or a resourceId of 0 leaves the badge unchanged. Otherwise a levelColor of
            // 0 removes the tint, and empty initials clear the text.
            if (badgeData.resourceId != 0) {
                findCachedViewById<ImageView>(R.id.ivBadge).setImageResource(badgeData.resourceId)

                if (badgeData.levelColor != 0) {
                    findCachedViewById<ImageView>(R.id.ivBadge).setColorFilter(
                        badgeData.levelColor,
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    findCachedViewById<ImageView>(R.id.ivBadge).colorFilter = null
                }

                if (badgeData.userInitials.isNotEmpty()) {
                    findCachedViewById<TextView>(R.id.tvUserInitials).text = (badgeData.userInitials)
                } else {
                    findCachedViewById<TextView>(R.id.tvUserInitials).text = ("")
                }

                // The glow is always tinted white, and the status name becomes the view's
                // accessibility description.
                getGlowingCircle().setColorFilter(Color.WHITE)
                contentDescription = badgeData.badgeStatusName
            }
        }
    }

    fun getBadge(): ImageView = findCachedViewById<ImageView>(R.id.ivBadge)

    fun getBadgeContainer(): RelativeLayout = findCachedViewById(R.id.badgeContainer)

    private fun getGlowingCircle(): ImageView = findCachedViewById(R.id.glowingCircle)

    var paddingPx: Float = 0.0f

    /**
     * ObjectAnimator finds the property by name, so "alpha" drives setAlpha; with one value given,
     * it starts from the view's current value.
     */
    fun createPropertyAnimator(imageView: View, propertyName: String, value: Float, duration: Int): ValueAnimator {
        val animator = ObjectAnimator.ofFloat(imageView, propertyName, value)
        animator.duration = duration.toLong()
        return animator
    }

    /**
     * Writes the badge view's own alpha on each frame through an update listener.
     */
    fun createAlphaAnimator(startValue: Float, endValue: Float, duration: Int): ValueAnimator {
        val alphaAnimator = ValueAnimator.ofObject(FloatEvaluator(), startValue, endValue)
        with(alphaAnimator) {
            this.duration = duration.toLong()

            addUpdateListener { interpolator ->
                val newAlphaValue = interpolator.animatedValue as Float
                this@StatusBadgeView.alpha = newAlphaValue
            }
        }

        return alphaAnimator
    }

    /**
     * Values are angles in degrees passed through cosine: 0 gives scaleX 1, 90 gives 0, and 180
     * gives -1 (mirrored). Animating from 0 to 90 therefore narrows the badge to nothing, like a
     * card flip.
     */
    fun createScaleXAnimator(startValue: Float, endValue: Float, duration: Int): ValueAnimator {
        val alphaAnimator = ValueAnimator.ofObject(FloatEvaluator(), startValue, endValue)

        with(alphaAnimator) {
            this.duration = duration.toLong()

            addUpdateListener { interpolator ->
                val value = interpolator.animatedValue as Float
                val newScaleXValue = cos(Math.toRadians(value.toDouble())).toFloat()
                this@StatusBadgeView.scaleX = newScaleXValue
            }
        }

        return alphaAnimator
    }

    /**
     * Same pattern as createAlphaAnimator, but it fades only the glowing circle.
     */
    fun createGlowAlphaAnimator(startValue: Float, endValue: Float, duration: Int): ValueAnimator {
        val glowAlphaAnimator = ValueAnimator.ofObject(FloatEvaluator(), startValue, endValue)
        with(glowAlphaAnimator) {
            this.duration = duration.toLong()

            addUpdateListener { interpolator ->
                val newAlphaValue = interpolator.animatedValue as Float
                getGlowingCircle().alpha = newAlphaValue
            }
        }

        return glowAlphaAnimator
    }

    /**
     * Each frame goes through setCustomPadding, so badge and glow padding change together and
     * paddingPx tracks the current value.
     */
    fun createPaddingAnimator(startValue: Float, endValue: Float, duration: Int): ValueAnimator {
        val animator = ValueAnimator.ofObject(FloatEvaluator(), startValue, endValue)
        with(animator) {
            this.duration = duration.toLong()

            addUpdateListener { interpolator ->
                val newPaddingValue = interpolator.animatedValue as Float
                setCustomPadding(newPaddingValue)
            }
        }

        return animator
    }

    /**
     * The float is truncated to whole pixels: 3.7 gives padding 3 on every side of both the badge
     * image and the glow.
     */
    fun setCustomPadding(padding: Float) {
        this.paddingPx = padding
        val paddingValue = this.paddingPx.toInt()
        findCachedViewById<ImageView>(R.id.ivBadge).setPadding(
            paddingValue,
            paddingValue,
            paddingValue,
            paddingValue
        )
        getGlowingCircle().setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
    }
}
