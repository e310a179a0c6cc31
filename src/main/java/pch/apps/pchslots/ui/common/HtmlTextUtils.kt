package pch.apps.pchslots.ui.common

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat

interface HtmlTextUtils {
    /**
     * Implementers attach a click handler for span within strBuilder; callback may be null.
     * By default the link span is replaced with one whose click calls callback with position.
     */
    fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, position: Int, callback: ((Int) -> Unit)?)
    {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.invoke(position)
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Renders the HTML text and makes its links clickable; a click passes the link's index, in
     * the order the links appear in the text.
     */
    fun formatHtml(text: String, callback: ((Int) -> Unit)?): CharSequence {
        val sequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
            .sortedBy { strBuilder.getSpanStart(it) }
        urls.forEachIndexed { index, span -> makeLinkClickable(strBuilder, span, index, callback) }
        return strBuilder
    }
}
