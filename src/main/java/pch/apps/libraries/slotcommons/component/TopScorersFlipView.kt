package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.util.AttributeSet
import pch.apps.libraries.ui.utils.StringUtils

/**
 * Flips through the top scorers, each name preceded by its rank ("1. Name").
 */
class TopScorersFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlipView(context, attrs) {

    override fun displayName(position: Int, item: ScoreboardItem): String {
        return (position + 1).toString() + ". " + StringUtils.truncateName(item.name, MAX_NAME_LENGTH, true)
    }

    companion object {
        private const val MAX_NAME_LENGTH = 12
    }
}
