package kotlinx.android.synthetic.main.component_token_earner_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pch.apps.libraries.slotcommons.component.token_earner.TokenEarnerPopUpMessage
import pch.apps.libraries.slotcommons.component.token_earner.TokenEarnerStatusBar
import pch.apps.pchslots.R

// Views of layout/component_token_earner_layout.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.infoButton get() = findViewById<ImageView>(R.id.infoButton)
/**
 * Each read runs findViewById again, so keep a local when a view is used repeatedly. An id missing
 * from the layout gives null.
 */
val View.title get() = findViewById<TextView>(R.id.title)
val View.tokenMax get() = findViewById<ImageView>(R.id.tokenMax)
val View.popUpMessage get() = findViewById<TokenEarnerPopUpMessage>(R.id.popUpMessage)
val View.statusBar get() = findViewById<TokenEarnerStatusBar>(R.id.statusBar)
