package pch.apps.pchslots.utils.ktx

import android.graphics.Paint
import android.widget.TextView

/**
 * Styling for text views that act as links.
 */
object TextStyles {

    @JvmStatic
    fun underlineText(textView: TextView) {
        // Or-ing keeps the other paint flags; calling this twice changes nothing.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
