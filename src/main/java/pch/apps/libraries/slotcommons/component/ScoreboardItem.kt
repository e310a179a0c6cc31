package pch.apps.libraries.slotcommons.component

/**
 * One row of a scoreboard: the player's name and the score as shown.
 */
class ScoreboardItem(val name: String, val score: String)
