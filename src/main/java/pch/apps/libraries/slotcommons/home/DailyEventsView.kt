package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pch.apps.libraries.slotcommons.R

/**
 * Inflates the daily-events layout and holds no other state.
 */
class DailyEventsView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.slots_home_page_daily_events_view, this)

    }
}
