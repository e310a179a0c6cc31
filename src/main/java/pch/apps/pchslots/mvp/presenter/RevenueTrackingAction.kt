/*
 * Once revenue tracking completes, hides the progress dialog, disables the black mask and then
 * advances the action path with updateStatusAndExecuteActionPath(3).
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Action

import pch.apps.pchslots.eventbus.ViewTransitionEventBus

internal class RevenueTrackingAction(private val presenter: MainPresenterImpl) : Action {

    override fun run() {
        presenter.view?.hideProgressDialog()
        presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE)

        presenter.updateStatusAndExecuteActionPath(3)
    }
}
