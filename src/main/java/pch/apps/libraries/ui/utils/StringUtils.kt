/*
 * String helpers for splitting on a regex, US number formatting, shortening names, and building
 * styled text from HTML string resources.
 */
package pch.apps.libraries.ui.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.StringRes
import java.text.NumberFormat
import java.util.Locale

object StringUtils {

  /**
   * Splits the provided text around matches of the separator regex.
   * A negative limit is treated as no limit.
   */
  fun split(text: String?, separator: String, limit: Int): MutableList<String> {

    val list: MutableList<String> = ArrayList()

    if (text != null && text.isNotEmpty()) {
      val expression = separator.toRegex()

      // Regex.split throws on a negative limit, and 0 there means no limit. Trailing empty strings
      // are kept.
      list.addAll(expression.split(text, if (limit < 0) 0 else limit))
    }

    return list
  }

  fun formatNumber(num: Long): String {
    // Uses US grouping, so 1234567 becomes "1,234,567".
    val format = NumberFormat.getNumberInstance(Locale.US)
    return format.format(num)
  }

  fun formatNumber(num: Int): String = formatNumber(num.toLong())

  /**
   * Only the first space-separated word is cut. With dots it keeps maxCharacters minus 2
   * characters and adds "...", so "Wonderland Gems" with 6 becomes "Wond... Gems". A single word
   * is cut the same way, and text within the limit comes back unchanged.
   */
  fun truncateName(name: String, maxCharacters: Int, addDots: Boolean): String {
    var truncatedName = name
    if (!TextUtils.isEmpty(name)) {
      val parts = split(name, " ", 0)
      if (parts.size > 1 && parts[0].length > maxCharacters) {
        parts[0] = if(addDots) parts[0].substring(0, maxCharacters - 2) + "..." else parts[0].substring(0, maxCharacters)
        truncatedName = parts.joinToString(" ")
      } else if (parts.size == 1 && parts[0].length > maxCharacters) {
        truncatedName = if(addDots) name.substring(0, maxCharacters - 2) + "..." else name.substring(0, maxCharacters)
      }
    }

    return truncatedName
  }

  /**
   * args are formatted into the string before it is parsed, so any markup inside them is parsed as
   * HTML too.
   */
  fun fromHtmlResource(context: Context, @StringRes resId: Int, vararg args: Any): Spanned {
    val source = context.resources.getString(resId, *args)
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
      @Suppress("DEPRECATION")
      return Html.fromHtml(source)
    }
  }
}
