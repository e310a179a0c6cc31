/*
 * Immutable record of one prize: id, type, amount, winner type and position, all non-null Longs.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament

data class PrizeDefinition (
        val id: Long,
        val prizeType: Long,
        val prizeAmount: Long,
        val winnerType: Long,
        val winnerPosition: Long
)
