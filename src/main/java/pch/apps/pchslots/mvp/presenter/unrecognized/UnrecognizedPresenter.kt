package pch.apps.pchslots.mvp.presenter.unrecognized

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.unrecognized.UnrecognizedView

/**
 * Presenter for the unrecognized screen: primary goes back, secondary shows the unrecognized
 * message.
 */
interface UnrecognizedPresenter : Presenter<UnrecognizedView> {
    fun onPrimaryAction()
    fun onSecondaryAction()
    fun logGuestUserType()
}
