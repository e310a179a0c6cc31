/*
 * Every field is nullable and defaults to null, and only roundNumber is a var that can change
 * after construction.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView

data class AfterSpinResult(val afterSpinType: AfterSpinType? = null, val tournamentStatus: SlotMachinesView.TournamentStatus? = null, val slotsMachineEvent: SlotMachineEvent? = null, var roundNumber: Int? = null)
