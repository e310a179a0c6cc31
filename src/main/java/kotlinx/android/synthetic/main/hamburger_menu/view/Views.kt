package kotlinx.android.synthetic.main.hamburger_menu.view

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import pch.apps.pchslots.R

// Views of layout/hamburger_menu.xml, looked up in the view that holds that layout (as Kotlin Android
// Extensions did).
val View.hamburgerMenuDrawer get() = findViewById<DrawerLayout>(R.id.hamburgerMenuDrawer)
/**
 * Null when the receiver neither is nor contains a view with this id.
 */
val View.rvHamburgerMenuOptionsList get() = findViewById<RecyclerView>(R.id.rvHamburgerMenuOptionsList)
