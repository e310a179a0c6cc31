/*
 * A vertical, centered layout holding one image whose background switches between a menu
 * background color and transparent. Both constructors add the image with the subclass's layout
 * params, register it as the flashy image, run the subclass's initContent, and then start with a
 * transparent background. The BackgroundColorToggler defaults do the animating, and targetColor
 * picks the opposite of the current state.
 */
package pch.apps.pchslots.ui.toolbar


import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.FlashyLinearLayout

/**
 * Represents an icon whose background color can be toggled.
 */
abstract class Icon : FlashyLinearLayout, BackgroundColorToggler {

    /**
     * The image shown by this icon.
     */
    lateinit var image: ImageView

    @ColorInt
    override var onColor: Int = 0

    @ColorInt
    override var currentColor: Int = 0

    /**
     * Custom layout params that should be provided by subclass
     */
    abstract fun getCustomLayoutParams(): LinearLayout.LayoutParams

    override val animatedView: View
        get() = this

    override val offColor: Int
        get() = Color.TRANSPARENT

    override fun getIsToggledOn(): Boolean {
        return currentColor == onColor
    }

    /**
     * With onColor set, a transparent icon targets onColor and an icon showing onColor targets
     * transparent; any other currentColor also targets onColor.
     */
    override val targetColor: Int
        get() {
            return if (getIsToggledOn()) offColor else onColor
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        image = ImageView(context)
        image.setLayoutParams(getCustomLayoutParams())
        image.adjustViewBounds = true
        addView(image)
        setFlashyImageView(image)

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        // initContent and getCustomLayoutParams run from this constructor, before any subclass
        // property initializer, so overrides can rely only on this class's state and resources;
        // onColor is still 0 at this point.
        initContent()
        onColor = ContextCompat.getColor(context, R.color.menu_background)
        currentColor = offColor
        setBackgroundColor(currentColor)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        image = ImageView(context)
        image.setLayoutParams(getCustomLayoutParams())
        image.adjustViewBounds = true
        addView(image)
        setFlashyImageView(image)

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        initContent()
        onColor = ContextCompat.getColor(context, R.color.menu_background)
        currentColor = offColor
        setBackgroundColor(currentColor)
    }

    /**
     * Perform additional initialization here (images, text etc)
     */
    abstract fun initContent()

    /**
     * Flashes the icon.
     * @param startDelay a time delay before the flash
     * @param flashDuration a flash duration
     */
    override fun flash(startDelay: Long, flashDuration: Long) {
        // The qualified call picks the interface default, which animates the background to
        // targetColor and back over flashDuration.
        super<BackgroundColorToggler>.flash(startDelay, flashDuration)
    }
}
