/*
 * Exposes a TextView's text as a String property for property animators, read as a string and
 * written back directly, with one shared instance from getInstance.
 */
package pch.apps.libraries.ui.widgets.animations

import android.util.Property
import android.widget.TextView

class TextViewTextProperty private constructor() : Property<TextView, String>(String::class.java, "text") {
    override fun get(textView: TextView): String {
        return textView.text.toString()
    }

    override fun set(textView: TextView, value: String) {
        textView.text = value
    }

    companion object {
        private var instance: TextViewTextProperty? = null

        @JvmStatic
        fun getInstance(): TextViewTextProperty {
            // Created on the first call and returned on every later one.
            if (instance == null) {
                instance = TextViewTextProperty()
            }
            return instance!!
        }
    }

}
