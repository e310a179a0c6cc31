package pch.apps.pchslots.mvp.model.services.slot_machine.model

import pch.apps.pchslots.persistence.dao.slot_machine.model.SlotMachineBundle
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesResponse
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager

/**
 * All a slot machine needs to be drawn: its definition, its unzipped asset bundle, the frames of
 * its reel sprite and its pay table, with the tournament's token entry score and live feed.
 */
data class SlotMachineServicesResult(
    val machineResponse: MachineResponse,
    val slotMachineBundle: SlotMachineBundle,
    val framesResponse: FramesResponse?,
    val payTable: List<PayTableBaseItem>,
    val topTokenEntryTokenScore: Int = 0,
    val lifeFeedManager: LifeFeedManager? = null
)
