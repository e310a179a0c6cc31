/*
 * Extension properties on any View that search it and its descendants with findViewById on every
 * read, returning null for an id the tree lacks.
 */
package kotlinx.android.synthetic.main.view_mini_reg_plus_upgrade_form.view

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.HeaderView
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

// Views of layout/view_mini_reg_plus_upgrade_form.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
val View.editTextFirstname get() = findViewById<TextInputEditText>(R.id.editTextFirstname)
val View.editTextLastname get() = findViewById<TextInputEditText>(R.id.editTextLastname)
/**
 * emailLbl is a plain TextView, so the email here is shown as text, while the first and last names
 * have edit texts.
 */
val View.emailLbl get() = findViewById<TextView>(R.id.emailLbl)
val View.headerView get() = findViewById<HeaderView>(R.id.headerView)
val View.inputLayoutFirstName get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutFirstName)
val View.inputLayoutLastName get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutLastName)
