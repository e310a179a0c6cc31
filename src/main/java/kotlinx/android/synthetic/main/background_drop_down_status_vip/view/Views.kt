package kotlinx.android.synthetic.main.background_drop_down_status_vip.view

import android.view.View
import android.widget.ImageView
import pch.apps.pchslots.R

// Views of layout/background_drop_down_status_vip.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.centerPattern get() = findViewById<ImageView>(R.id.centerPattern)
