package pch.apps.pchslots.utils.ktx

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout

/**
 * Text of the form's input layouts, and the soft keyboard.
 */
object FormInput {

    /**
     * The text typed into the layout's field, or an empty string when it has none.
     */
    @JvmStatic
    fun getInputText(layout: TextInputLayout): String = layout.editText?.text?.toString() ?: ""

    @JvmStatic
    fun setInputText(layout: TextInputLayout, text: String?) {
        // Does nothing when the layout has no edit text; a null text empties the field.
        layout.editText?.setText(text)
    }

    @JvmStatic
    fun setHintText(layout: TextInputLayout, hint: CharSequence?) {
        // A null hint removes the hint.
        layout.hint = hint
    }

    /**
     * Hides the soft keyboard from the window that holds the view.
     */
    @JvmStatic
    fun hideSoftInput(view: View) {
        // A view not attached to a window has a null token, and then nothing is hidden.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
