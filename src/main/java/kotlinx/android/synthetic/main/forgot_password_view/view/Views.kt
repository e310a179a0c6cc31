package kotlinx.android.synthetic.main.forgot_password_view.view

import android.view.View
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

// Views of layout/forgot_password_view.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSubmit get() = findViewById<AnimatedButton>(R.id.btnSubmit)
/**
 * Returns null when the receiver's tree has no view with this id.
 */
val View.inputLayoutEmail get() = findViewById<PchFormTextInputLayout>(R.id.inputLayoutEmail)
