/*
 * Bundles a user's scoreboard state into one value: scores and cash prize amounts held as strings,
 * lists of ScoreboardItem entries, and token and winner counts as integers.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model

import pch.apps.libraries.slotcommons.component.ScoreboardItem

/**
 * Every field is required because none has a default; as a data class it gets value equality and
 * copy().
 */
data class ScoreboardsInfo(val userCurrentScore: String,
                           val userCurrentHighScore: String,
                           val userAllTimeHighScore: String,
                           val currentHighScorers: List<ScoreboardItem>,
                           var yesterdayWinners: List<ScoreboardItem>,
                           var yesterdayDrawingWinners: List<ScoreboardItem>,
                           val allTimeHighScorers: List<ScoreboardItem>,
                           val todaysCashPrize: String,
                           val todaysDrawingCashPrize: String,
                           val yesterdaysCashPrize: String,
                           val yesterdaysDrawingCashPrize: String,
                           val isUserNew: Boolean,
                           val tokensToEntry: Int,
                           val userTournamentTokens: Int,
                           val userDailyTokens: Int,
                           val winnersToday: Int)
