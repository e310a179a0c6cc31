/*
 * Immutable tournament description whose fields are all nullable; prizes lists PrizeDefinition
 * entries and gameId is untyped.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament

data class TournamentDefinition (
        val id: Long?,
        val name: String?,
        val gameId: Any?,
        val platform: Long?,
        val prizes: List<PrizeDefinition>?
)
