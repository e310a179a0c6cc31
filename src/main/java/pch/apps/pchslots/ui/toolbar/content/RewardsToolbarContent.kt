/*
 * Toolbar body for signed-in users. It inflates the rewards layout and exposes its PCH, rewards,
 * status, token and level views through cached lookups, so populateIcons in init collects the last
 * four as color togglers. Like the guest body, it centers the PCH icon horizontally once, on the
 * first layout pass where the icon has a width.
 */
package pch.apps.pchslots.ui.toolbar.content

import android.content.Context
import android.view.View
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.FlashyImageView
import pch.apps.pchslots.ui.toolbar.LevelIcon
import pch.apps.pchslots.ui.toolbar.RewardsIcon
import pch.apps.pchslots.ui.toolbar.ToolbarStatusBadge
import pch.apps.pchslots.ui.toolbar.token.TokenIcon

class RewardsToolbarContent(context: Context) : ToolbarContent(context) {

    private var iconPositioned = false
    /**
     * Declared before init, so it is already built when populateIcons calls the overridden
     * getters.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        inflate(context, R.layout.content_toolbar_rewards, this)

        populateIcons()
    }

    override fun getPchIcon(): FlashyImageView = findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView

    /**
     * The non-null cast throws if the layout lacks rewardsLL, unlike the nullable casts in the
     * other getters.
     */
    override fun getRewardsIcon(): RewardsIcon? = findCachedView(R.id.rewardsLL) as RewardsIcon

    override fun getStatusIcon(): ToolbarStatusBadge? = findCachedView(R.id.statusBadgeRL) as ToolbarStatusBadge?

    override fun getTokenIcon(): TokenIcon? = findCachedView(R.id.tokensLL) as TokenIcon?

    override fun getUserLevelIcon(): LevelIcon? = findCachedView(R.id.userLevelLL) as LevelIcon?

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // center the pch icon horizontally once it has been measured
        if (!iconPositioned && (width > 0) && (height > 0)) {
            val icon = findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView

            if (icon.width > 0) {
                // Set only here, so a pass with a zero icon width retries on the next layout.
                // Example: width 400, icon width 80 and own x 0 give icon x = (400 - 80 - 0) / 2 =
                // 160.
                iconPositioned = true

                (findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView).x =
                    (width - (findCachedView(R.id.imgBtnPCHIcon) as FlashyImageView).width - x) / 2f
            }
        }
    }

    private fun findCachedView(viewId: Int): View? {
        var result = viewCache[viewId]

        if (result == null) {
            result = findViewById(viewId)
            viewCache[viewId] = result
        }

        return result
    }

}
