package pch.apps.pchslots.ui.common

import android.text.SpannableStringBuilder
import android.text.style.URLSpan

interface HtmlTextUtils {
    /**
     * Implementers attach a click handler for span within strBuilder; callback may be null.
     */
    fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, position: Int, callback: ((Int) -> Unit)?)
}
