/*
 * An abstract RelativeLayout base that inflates stream_item_slots into itself from either
 * constructor and reads a spin duration from resources.
 */
package pch.apps.pchslots.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import java.util.Calendar
import java.util.Date
import pch.apps.pchslots.R

abstract class LifeFeedView : RelativeLayout {
  /**
   * Read from an integer resource for each instance, and kept mutable.
   */
  var MILLISECONDS_TO_SPIN: Int = context.resources.getInteger(R.integer.spinnerDurationMillis)

  constructor(context: Context, attrs: AttributeSet?)
      : super(context, attrs) {
    View.inflate(context, R.layout.stream_item_slots, this)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    View.inflate(context, R.layout.stream_item_slots, this)
  }

  /**
   * Converts epoch milliseconds to a Date through a default Calendar; 0 yields the epoch instant.
   */
  fun toDate(millis: Long): Date {
    val cal = Calendar.getInstance()
    cal.timeInMillis = millis
    return cal.time
  }
}
