/*
 * Handles taps on the three icons that NavBar.setUpToolbarContent wires with indexes 0 to 2.
 * Indexes 0 and 1 reach the presenter only when content exists, icons are enabled and a presenter
 * is set.
 */
package pch.apps.pchslots.ui.common

import android.view.View

// index: 0 = rewards icon, 1 = status icon, 2 = PCH icon
class ToolbarIconClickListener(private val index: Int, private val owner: Any) :
    View.OnClickListener {

  override fun onClick(v: View?) {
    when (index) {
      0 -> {
        val navBar = owner as NavBar
        if (navBar.toolbarContent != null && navBar.toolbarContent!!.iconsEnabled
            && navBar.mPresenter != null) navBar.mPresenter!!.onRewardsIconClicked()
      }
      1 -> {
        val _navBar = owner as NavBar
        if (_navBar.toolbarContent != null && _navBar.toolbarContent!!.iconsEnabled
            && _navBar.mPresenter != null) _navBar.mPresenter!!.onStatusIconClicked(false, false)
      }
      2 -> {
        val __navBar = owner as NavBar
        // This check uses currentDropDownTag instead of iconsEnabled: the dashboard loads only
        // while no drop-down is open and a loader handler is set.
        if (__navBar.currentDropDownTag == null && __navBar.dashBoardLoaderHandler != null) __navBar.dashBoardLoaderHandler!!.loadDashboard()
      }
      else -> throw NullPointerException()
    }
  }
}
