/*
 * Reports password outcomes to the view: the add result, saving, double-link use and too-short
 * passwords.
 */
package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface SetPasswordView : View {

    fun onAddPasswordResult(success: Boolean, email: String?, password: String?)

    fun onPasswordSaved()

    fun afterDoubleLinkUse()

    fun showTooShortPasswordError()
}
