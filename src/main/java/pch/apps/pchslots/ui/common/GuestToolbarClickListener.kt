/*
 * Routes taps on the guest toolbar's token icon (index 0) and user-level icon (index 1) to the
 * presenter of the NavBar passed as owner. A tap is dropped unless toolbar content exists, its
 * icons are enabled and a presenter is injected. Any other index throws.
 */
package pch.apps.pchslots.ui.common

import android.view.View

// index: 0 = token icon, 1 = user level icon
class GuestToolbarClickListener(private val index: Int, private val owner: Any) :
    View.OnClickListener {

  override fun onClick(v: View?) {
    when (index) {
      0 -> {
        val _navBar = owner as NavBar
        if (_navBar.toolbarContent != null && _navBar.toolbarContent!!.iconsEnabled
            && _navBar.mPresenter != null) _navBar.mPresenter!!.onTokenIconClicked()
      }
      1 -> {
        val navBar = owner as NavBar
        if (navBar.toolbarContent != null && navBar.toolbarContent!!.iconsEnabled
            && navBar.mPresenter != null) navBar.mPresenter!!.onUserLevelIconClicked()
      }
      else -> throw NullPointerException()
    }
  }
}
