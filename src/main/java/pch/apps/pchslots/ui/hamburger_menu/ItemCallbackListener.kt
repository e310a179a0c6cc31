/*
 * Wraps a lambda that takes an Int so it can serve as the item click listener, passing along the
 * item id.
 */
package pch.apps.pchslots.ui.hamburger_menu

class ItemCallbackListener(val callback: (Int) -> Unit) : HamburgerMenuAdapter.ItemClickListener {
    override fun onItemClick(position: Int) {
        callback(position)
    }
}
