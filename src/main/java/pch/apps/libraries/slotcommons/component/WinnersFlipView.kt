package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.util.AttributeSet

/**
 * Flips through a day's winners, showing each name as given.
 */
class WinnersFlipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlipView(context, attrs)
