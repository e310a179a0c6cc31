package kotlinx.android.synthetic.main.view_overlay.view

import android.view.View
import android.widget.RelativeLayout
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.toolbar.CounterText
import pch.apps.pchslots.ui.toolbar.token.TokenIcon

// Views of layout/view_overlay.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.backgroundRL get() = findViewById<RelativeLayout>(R.id.backgroundRL)
/**
 * These four are read as plain View. Cast further only if the layout's view really is that type.
 */
val View.centerAnchor get() = findViewById<View>(R.id.centerAnchor)
val View.counterBackground get() = findViewById<View>(R.id.counterBackground)
val View.counterCover get() = findViewById<View>(R.id.counterCover)
val View.counterText get() = findViewById<CounterText>(R.id.counterText)
/**
 * Read as TokenIcon despite the name. The view with this id must be one, or the read throws.
 */
val View.overlayTokensLL get() = findViewById<TokenIcon>(R.id.overlayTokensLL)
val View.startAnchor get() = findViewById<View>(R.id.startAnchor)
