/*
 * A ClickableSpan that passes its stored position to the callback on tap, if a callback is set.
 */
package pch.apps.pchslots.ui.common

import android.text.style.ClickableSpan
import android.view.View

class LinkClickableSpan(private val callback: ((Int) -> Unit?)?, private val position: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback?.invoke(position)
    }
}
