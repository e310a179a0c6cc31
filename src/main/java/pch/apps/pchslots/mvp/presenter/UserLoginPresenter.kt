/*
 * Presenter contract for UserLoginView: log in with an email and password, and track a named
 * event.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.UserLoginView

interface UserLoginPresenter : Presenter<UserLoginView> {
    fun login(email: String, password: String)

    fun trackEvent(event: String)
}
