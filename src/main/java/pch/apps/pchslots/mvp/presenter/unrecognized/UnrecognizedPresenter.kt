package pch.apps.pchslots.mvp.presenter.unrecognized

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.unrecognized.UnrecognizedView

/**
 * Presenter for the unrecognized screen: begin asks for sign-up, sign in for sign-in, and resuming
 * logs the guest user type.
 */
interface UnrecognizedPresenter : Presenter<UnrecognizedView> {
    fun onBeginClicked()
    fun onSignInClicked()
    fun onResume()
}
