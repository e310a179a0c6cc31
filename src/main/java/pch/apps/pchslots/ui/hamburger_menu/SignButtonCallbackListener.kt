/*
 * Wraps a no-argument lambda so it can serve as the header's sign button listener.
 */
package pch.apps.pchslots.ui.hamburger_menu

/** 注册登录*/
class SignButtonCallbackListener(val callback: () -> Unit) : HamburgerMenuAdapter.SignButtonClickListener {
    override fun onSignButtonClick() {
        callback()
    }
}
