package kotlinx.android.synthetic.main.set_password_dialog_layout.view

import android.view.View
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.HeaderView
import pch.apps.pchslots.ui.authentication.SetPasswordView

// Views of layout/set_password_dialog_layout.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.headerView get() = findViewById<HeaderView>(R.id.headerView)
/**
 * Null unless the receiver's tree holds this id. A view of another type there throws
 * ClassCastException on read.
 */
val View.setPasswordView get() = findViewById<SetPasswordView>(R.id.setPasswordView)
