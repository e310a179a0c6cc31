/*
 * Base layout for forms that checks its PchFormTextInputLayout fields before submission and leaves
 * form reset to subclasses.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout
import pch.apps.pchslots.utils.ktx.FormInput

abstract class FormView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    abstract fun onFormReset()

    open fun validateForm(): Boolean {
        // Only direct children are scanned; input layouts nested inside other containers are not
        // checked.
        val inputLayouts = arrayListOf<PchFormTextInputLayout>().apply {
            for (i in 0 until childCount) {
                getChildAt(i).let {
                    if (it is PchFormTextInputLayout) {
                        add(it)
                    }
                }
            }
        }
        // Stays true when no visible input layout exists.
        var isFormValid = true

        // Every visible field is visited even after a failure, so all blank required fields get
        // errors at once; with two visible required fields where only the second is blank, the
        // first has its error cleared, the second gets form_field_error and the result is false.
        return inputLayouts.asSequence()
            .filter { it.visibility == View.VISIBLE }
            .forEach {
                if (!it.isRequired || FormInput.getInputText(it).isNotBlank()) {
                    it.error = null
                } else {
                    isFormValid = false
                    it.error = context.getString(R.string.form_field_error)
                }
                it.clearFocus()
            }.run { isFormValid }
    }
}
