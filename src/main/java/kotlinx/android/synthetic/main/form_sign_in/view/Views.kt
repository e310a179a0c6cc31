package kotlinx.android.synthetic.main.form_sign_in.view

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R

// Views of layout/form_sign_in.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
val View.editTextEmail get() = findViewById<TextInputEditText>(R.id.editTextEmail)
val View.editTextPassword get() = findViewById<TextInputEditText>(R.id.editTextPassword)
/**
 * Typed as TextView, so a view of another type under this id makes the read throw
 * ClassCastException.
 */
val View.lblForgotClickHere get() = findViewById<TextView>(R.id.lblForgotClickHere)
