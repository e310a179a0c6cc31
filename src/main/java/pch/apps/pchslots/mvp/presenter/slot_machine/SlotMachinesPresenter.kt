package pch.apps.pchslots.mvp.presenter.slot_machine

import pch.apps.pchslots.mvp.model.use_cases.slot_machine.model.AfterSpinType
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition

interface SlotMachinesPresenter: Presenter<SlotMachinesView> {
    /**
     * Nullable: null when there is no last win amount to report.
     */
    fun getLastWinAmount(): Int?
    fun getPayLines(): List<PayLineDefinition>
    fun getUserFirstName(): String
    fun getTournamentStatus(): SlotMachinesView.TournamentStatus
    fun getSpinCount(): Int
    fun startSpin()
    fun stopSpin()
    fun subscribeAfterSpin(subscriber: (AfterSpinType)->Unit)
    fun onSpinComplete()
    fun setSoundEnabled(isEnabled: Boolean)
    fun logEvent(action: String, label: String)
    fun sendEvent(eventName: String, value: Int, flag: Boolean)
    fun showTournament()
    fun refreshBalance()
    fun showPayTable()
    fun clearSpinState()
    fun stopAutoSpin()
    fun showBonus()
    fun hideBonus()
}
