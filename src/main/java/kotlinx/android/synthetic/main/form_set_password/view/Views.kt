package kotlinx.android.synthetic.main.form_set_password.view

import android.view.View
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

// Views of layout/form_set_password.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
val View.inputLayoutPassword get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword)
/**
 * The lookup covers the receiver and everything below it. If an id repeats, the first match in
 * tree order is returned.
 */
val View.inputLayoutPassword2 get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutPassword2)
