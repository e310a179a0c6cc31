/*
 * Extension properties on any View, each a fresh findViewById search of the receiver and its
 * descendants that yields null when the id is absent. The form's fields come in pairs: an edit
 * text for the typed value and a PchFormTextInputLayout with a matching name, each read by its own
 * id.
 */
package kotlinx.android.synthetic.main.view_mini_reg_plus_form.view

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

// Views of layout/view_mini_reg_plus_form.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
/**
 * The edit texts spell Firstname and Lastname, while the layout properties spell FirstName and
 * LastName. The R.id names follow the same spelling, so keep it exact when renaming.
 */
val View.editTextFirstname get() = findViewById<TextInputEditText>(R.id.editTextFirstname)
val View.editTextLastname get() = findViewById<TextInputEditText>(R.id.editTextLastname)
val View.editTextEmail get() = findViewById<TextInputEditText>(R.id.editTextEmail)
val View.editTextConfirmEmail get() = findViewById<TextInputEditText>(R.id.editTextConfirmEmail)
val View.editTextPassword get() = findViewById<TextInputEditText>(R.id.editTextPassword)
val View.inputLayoutFirstName get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutFirstName)
val View.inputLayoutLastName get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutLastName)
val View.inputLayoutEmail get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutEmail)
val View.inputLayoutConfirmEmail get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutConfirmEmail)
val View.inputLayoutPassword get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword)
val View.lblTitle get() = findViewById<TextView>(R.id.lblTitle)
val View.lblDescription get() = findViewById<TextView>(R.id.lblDescription)
