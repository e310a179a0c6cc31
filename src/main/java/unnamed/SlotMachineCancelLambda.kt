package unnamed

import pch.apps.pchslots.mvp.presenter.slot_machine.SlotMachinesPresenterImpl

/**
 * Passes the view's cancel status code back to the slot machines view, if one is attached.
 */
class SlotMachineCancelLambda(val action: Int, val owner: Any) : (() -> Unit) {
    override fun invoke() {
        when (action) {
            // Actions 0 and 1 do the same thing; with no view attached the call is skipped, and
            // any other action throws NullPointerException.
            0 -> (owner as SlotMachinesPresenterImpl).view?.let { it.closeWithStatus(it.getCancelStatusCode()) }
            1 -> (owner as SlotMachinesPresenterImpl).view?.let { it.closeWithStatus(it.getCancelStatusCode()) }
            else -> throw NullPointerException()
        }
    }
}
