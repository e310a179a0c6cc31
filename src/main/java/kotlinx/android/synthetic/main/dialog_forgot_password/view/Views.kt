package kotlinx.android.synthetic.main.dialog_forgot_password.view

import android.view.View
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.HeaderView

// Views of layout/dialog_forgot_password.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.headerView get() = findViewById<HeaderView>(R.id.headerView)
