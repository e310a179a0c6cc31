/*
 * Immutable holder for the outcome of a finished slot machine game, pairing the triggering event
 * with tournament status, round and display data; every field has a default, so callers set only
 * what applies.
 */
package pch.apps.pchslots.persistence.dao.tournament.model

import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.view.slot_machine.SlotMachinesView
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager

data class EndGameResult(
    val slotMachineEvent: SlotMachineEvent? = null,
    val isSweepstakesAvailable: Boolean = false,
    val actionName: String = "",
    val slotsPathName: String = "",
    val trackerIcons: List<String> = mutableListOf(),
    val tournamentStatus: SlotMachinesView.TournamentStatus? = null,
    val lifeFeedManager: LifeFeedManager? = null,
    val roundNumber: Int? = null
)
