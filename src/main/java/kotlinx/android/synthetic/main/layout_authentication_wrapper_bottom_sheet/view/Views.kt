/*
 * Extension properties on any View that search that view and its descendants with findViewById on
 * every read, giving null when no view has the id.
 */
package kotlinx.android.synthetic.main.layout_authentication_wrapper_bottom_sheet.view

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Guideline
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.HeaderView
import pch.apps.pchslots.ui.authentication.PchAppCompatButton
import pch.apps.pchslots.ui.authentication.SignInView

// Views of layout/layout_authentication_wrapper_bottom_sheet.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.btnSignIn get() = findViewById<PchAppCompatButton>(R.id.btnSignIn)
val View.btnSignUp get() = findViewById<PchAppCompatButton>(R.id.btnSignUp)
val View.guidelineStart get() = findViewById<Guideline>(R.id.guidelineStart)
val View.guidelineEnd get() = findViewById<Guideline>(R.id.guidelineEnd)
/**
 * This has the same id, type and lookup as headerView in the dialog_forgot_password and
 * set_password_dialog_layout packages; which one a file uses depends on its import.
 */
val View.headerView get() = findViewById<HeaderView>(R.id.headerView)
val View.innerFormView get() = findViewById<FrameLayout>(R.id.innerFormView)
val View.signInView get() = findViewById<SignInView>(R.id.signInView)
