/*
 * Forwards taps on the rewards toolbar's token icon (index 0) and user-level icon (index 1) to the
 * presenter of the NavBar passed as owner. A tap is ignored while content is missing, icons are
 * disabled or no presenter is injected, and other indexes throw.
 */
package pch.apps.pchslots.ui.common

import android.view.View

// index: 0 = token icon, 1 = user level icon
class RewardsToolbarClickListener(private val index: Int, private val owner: Any) :
    View.OnClickListener {

  override fun onClick(v: View?) {
    when (index) {
      0 -> {
        val _navBar = owner as NavBar
        if (_navBar.toolbarContent != null && _navBar.toolbarContent!!.iconsEnabled
            && _navBar.mPresenter != null) _navBar.mPresenter!!.onTokenIconClicked()
      }
      1 -> {
        val __navBar = owner as NavBar
        if (__navBar.toolbarContent != null && __navBar.toolbarContent!!.iconsEnabled
            && __navBar.mPresenter != null) __navBar.mPresenter!!.onUserLevelIconClicked()
      }
      else -> throw NullPointerException()
    }
  }
}
