/*
 * Helpers for views and ids: unit conversion, screen width, shrinking text to fit a width, and
 * checks on whether saved ids or dates have changed.
 */
package pch.apps.libraries.ui.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

object Utility {
  @JvmStatic
  fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
  }

  /**
   * Measures the text with the view's typeface and lowers the size by one pixel at a time until
   * the measured width is no wider than maxWidth. It then applies the result in pixels, because
   * TextView.textSize is already in pixels.
   */
  fun shrinkTextToFit(textView: TextView, maxWidth: Int) {
    val textSize = textView.textSize
    val text = textView.text.toString()
    val paint = Paint()
    paint.typeface = textView.typeface
    paint.textSize = textSize
    val bounds = Rect()

    paint.getTextBounds(text, 0, text.length, bounds)

    var adjustedSize = textSize

    while (bounds.width() > maxWidth) {
      adjustedSize--
      paint.textSize = adjustedSize
      paint.getTextBounds(text, 0, text.length, bounds)
    }

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedSize)
  }

  fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
  }

  /**
   * Expects ids like XXXX-YYYYMMDDHH: the part after the single hyphen must be 10 characters long,
   * and its characters at positions 6 and 7, the DD, are compared. Any other shape throws
   * RuntimeException, while a null id or an empty first id returns false.
   */
  fun hasDifferentDay(serverTsOne: String?, serverTsTwo: String?): Boolean {
    if (serverTsOne != null && serverTsTwo != null && !TextUtils.isEmpty(serverTsOne)) {
      val appIDSplitterOne = serverTsOne.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      val appIDSplitterTwo = serverTsTwo.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

      if (appIDSplitterOne.size == 2 && appIDSplitterTwo.size == 2) {
        val timestampOne = appIDSplitterOne[1]
        val timestampTwo = appIDSplitterTwo[1]

        if (timestampOne.length == 10 && timestampTwo.length == 10) {
          val dayOne = timestampOne.substring(6, 8)
          val dayTwo = timestampTwo.substring(6, 8)

          return dayOne != dayTwo
        } else {
          throw RuntimeException("The format of the appID is not valid it should be XXXX-YYYYMMDDHH")
        }

      } else {
        throw RuntimeException("The format of the appID is not valid it should be XXXX-YYYYMMDDHH")
      }
    }

    return false
  }

  /**
   * True when both app ids are the same (two nulls count as the same).
   */
  @JvmStatic
  fun compareIds(oldId: String?, newId: String?): Boolean {
    return TextUtils.equals(oldId, newId)
  }

  /**
   * Compares two dates of the same format, e.g. yyyy-MM-dd. Like hasDifferentDay, a null or empty
   * saved date counts as no change.
   */
  fun isDayChanged(savedDate: String?, currentDate: String?): Boolean {
    // A null currentDate compared with a non-empty saved date counts as changed.
    return !TextUtils.isEmpty(savedDate) && savedDate != currentDate
  }
}
