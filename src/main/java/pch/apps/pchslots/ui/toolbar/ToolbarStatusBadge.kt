/*
 * A toolbar status badge that flashes through FlashyHelper on touch and toggles its background
 * between the primary button color and 0, which is transparent. The color state lives in
 * currentColor: the badge counts as on when currentColor equals onColor, and targetColor is always
 * the opposite state. Because currentColor starts at 0, the first target is onColor.
 */
package pch.apps.pchslots.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import pch.apps.libraries.ui.common.StatusBadgeView
import pch.apps.libraries.ui.common.UserBadgeData
import pch.apps.pchslots.R
import pch.apps.pchslots.utils.FlashyHelper

class ToolbarStatusBadge(context: Context, attrs: AttributeSet?) : StatusBadgeView(context, attrs, 0), BackgroundColorToggler {
    private val flashHelper = FlashyHelper(getBadge())
    @ColorInt
    override var currentColor = 0
    @ColorInt
    override val onColor: Int = ContextCompat.getColor(context, R.color.pchslots_primary_button)
    override val offColor = 0
    override val animatedView: View = this
    override fun getIsToggledOn(): Boolean
        = currentColor == onColor
    override val targetColor: Int
        get() = if (getIsToggledOn()) offColor else onColor

    init {
        // Transparent, matching offColor, so the view starts untoggled.
        setBackgroundColor(0)
    }

    override fun toggleBackgroundColor(primary: Long, changedValue: Long) {
        // Calls BackgroundColorToggler's default implementation explicitly.
        super<BackgroundColorToggler>.toggleBackgroundColor(primary, changedValue)
    }

    override fun getTextFontSize(): Int {
        return resources.getDimensionPixelSize(R.dimen.h2_size)
    }

    override fun setUpBadge(userBadgeData: UserBadgeData?) {
        super.setUpBadge(userBadgeData)
        // Flash animations are rebuilt for each new badge, with a null level color when no data is
        // given.
        flashHelper.setupAnimations(getBadge(), userBadgeData?.levelColor)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper sees every touch first, but the result still comes from the normal touch
        // handling.
        flashHelper.handleTouch(this, event)
        return super.onTouchEvent(event)
    }
}
