/*
 * Base for the toolbar's content layouts. Subclasses override the nullable icon getters for the
 * views their layout holds and call populateIcons after inflating. updateTogglers then animates
 * the background color of each collected icon that is toggled on, and a getter left unoverridden
 * returns null and is skipped.
 */
package pch.apps.pchslots.ui.toolbar.content

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import pch.apps.pchslots.ui.common.FlashyImageView
import pch.apps.pchslots.ui.toolbar.BackgroundColorToggler
import pch.apps.pchslots.ui.toolbar.LevelIcon
import pch.apps.pchslots.ui.toolbar.RewardsIcon
import pch.apps.pchslots.ui.toolbar.ToolbarStatusBadge
import pch.apps.pchslots.ui.toolbar.token.TokenIcon

abstract class ToolbarContent : RelativeLayout {

    var toolbarTag: String? = null

    var togglers: Array<BackgroundColorToggler> = emptyArray()
    var iconsEnabled = true
    var toggler: BackgroundColorToggler? = null

    /**
     * Both constructors pass null attributes to RelativeLayout, and the second keeps only the
     * style attribute.
     */
    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, null, defStyleAttr)

    fun populateIcons() {
        // Cleared first, so calling populateIcons again rebuilds the list rather than appending
        // duplicates.
        togglers = emptyArray()

        // Icons are collected in the order rewards, status, token, level, and a getter returning
        // null leaves that slot out.
        val rewardsIcon = getRewardsIcon()
        if (rewardsIcon != null) togglers += rewardsIcon

        val statusIcon = getStatusIcon()
        if (statusIcon != null) togglers += statusIcon

        val tokenIcon = getTokenIcon()
        if (tokenIcon != null) togglers += tokenIcon

        val userLevelIcon = getUserLevelIcon()
        if (userLevelIcon != null) togglers += userLevelIcon
    }

    /**
     * Only togglers currently switched on animate; the arguments reach toggleBackgroundColor in
     * swapped order, start before end.
     */
    fun updateTogglers(colorEndsAt: Long, colorStartsAt: Long) {
        for (toggler in togglers) {
            // Toggled-off icons get no call at all.
            if (toggler.getIsToggledOn()) {
                toggler.toggleBackgroundColor(colorStartsAt, colorEndsAt)
            }
        }
    }

    open fun getPchIcon(): FlashyImageView? = null

    open fun getRewardsIcon(): RewardsIcon? = null

    open fun getStatusIcon(): ToolbarStatusBadge? = null

    open fun getTokenIcon(): TokenIcon? = null

    open fun getTokenLockAnimation(): Animator? = null

    open fun getTokenLockIcon(): View? = null

    open fun getUserLevelIcon(): LevelIcon? = null

}
