package kotlinx.android.synthetic.main.header_view.view

import android.view.View
import android.widget.TextView
import pch.apps.pchslots.R

// Views of layout/header_view.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.lblTermsOfUse get() = findViewById<TextView>(R.id.lblTermsOfUse)
/**
 * Reading these on a view without the header_view layout yields null, not an exception.
 */
val View.lblPrivacyPolicy get() = findViewById<TextView>(R.id.lblPrivacyPolicy)
val View.lblAdPreferences get() = findViewById<TextView>(R.id.lblAdPreferences)
val View.lblDoNotSell get() = findViewById<TextView>(R.id.lblDoNotSell)
