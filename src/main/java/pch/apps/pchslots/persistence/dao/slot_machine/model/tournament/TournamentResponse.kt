/*
 * Immutable reply wrapper carrying an error code and description, host, cache flag and the
 * tournament, each nullable.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament

data class TournamentResponse (
        val errorCode: Long?,
        val errorDescription: String?,
        val host: String?,
        val cached: Boolean?,
        val tournament: TournamentDefinition?
)
