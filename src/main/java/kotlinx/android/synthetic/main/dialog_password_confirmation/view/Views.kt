package kotlinx.android.synthetic.main.dialog_password_confirmation.view

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

// Views of layout/dialog_password_confirmation.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
/**
 * These names also exist in other form packages. Importing two of them unaliased makes the names
 * ambiguous.
 */
val View.editTextEmail get() = findViewById<TextInputEditText>(R.id.editTextEmail)
val View.editTextPassword get() = findViewById<TextInputEditText>(R.id.editTextPassword)
val View.inputLayoutPassword get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword)
