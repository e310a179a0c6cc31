package pch.apps.libraries.slotcommons.component

/**
 * One row of a scoreboard: a player name and the score already formatted for display.
 */
data class ScoreboardItem(val name: String, val score: String)
