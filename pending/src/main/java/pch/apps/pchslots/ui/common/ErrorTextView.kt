package pch.apps.pchslots.ui.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.util.AttributeSet
import android.widget.TextView
import app.common.ui.extensions.ErrorDialogFactory

/**
 * TextView whose HTML links are made clickable through ErrorDialogFactory, like
 * PchFormTextInputLayout.
 */
class ErrorTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), HtmlTextUtils {
    override fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, position: Int, callback: ((Int) -> Unit)?) = ErrorDialogFactory.makeLinkClickable(this, strBuilder, span, position, callback)
}
