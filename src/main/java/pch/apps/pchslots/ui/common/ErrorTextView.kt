/*
 * A TextView that uses HtmlTextUtils' default link handling, so text built by formatHtml reports
 * link taps by index.
 */
package pch.apps.pchslots.ui.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.util.AttributeSet
import android.widget.TextView

/**
 * TextView whose HTML links are made clickable through HtmlTextUtils, like
 * PchFormTextInputLayout.
 */
class ErrorTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), HtmlTextUtils {
    /**
     * Delegates to the interface default, which swaps the URLSpan for a span that passes position
     * to callback.
     */
    override fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, position: Int, callback: ((Int) -> Unit)?) = super<HtmlTextUtils>.makeLinkClickable(strBuilder, span, position, callback)
}
