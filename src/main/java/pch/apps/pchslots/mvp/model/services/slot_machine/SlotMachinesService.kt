package pch.apps.pchslots.mvp.model.services.slot_machine

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.slot_machine.model.SlotMachineServicesResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action

/**
 * The slot machine an action names: its definition and its asset bundle for the screen size.
 */
interface SlotMachinesService {
    /**
     * screenSize "1x" or "3x" picks that bundle; any other value, or a missing url, falls back to
     * 2x.
     */
    fun getSlotMachine(action: Action, screenSize: String): Single<SlotMachineServicesResult>
}
