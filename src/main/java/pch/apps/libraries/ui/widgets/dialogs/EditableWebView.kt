package pch.apps.libraries.ui.widgets.dialogs

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that always reports itself as a text editor.
 */
class EditableWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    /**
     * Reporting true lets the soft keyboard open for input inside the page.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }
}
