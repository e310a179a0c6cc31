/*
 * Presenter contract for asking the backend to send a password reset for an email address.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.ForgotPasswordView

interface ForgotPasswordPresenter : Presenter<ForgotPasswordView> {
    fun requestPasswordReset(email: String)
}
